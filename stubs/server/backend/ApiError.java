// Stand-in for the app's backend server, which can't be had here: the error a handler throws.
package backend;

/** A business error: goes back as {"status":400,"error_no":code,"error_msg":message,"data":null}. */
public final class ApiError extends Exception {
    private static final long serialVersionUID = 1L;
    public final String code;

    public ApiError(String code, String message) {
        super(message, null, false, false);
        this.code = code;
    }
}
