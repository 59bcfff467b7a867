/*
 * Debounces clicks app-wide through one static timestamp. A call is accepted, and becomes the new
 * reference, only when more than 1000 ms have passed since the last accepted call.
 */
package cn.prisarex.inmi.util;

public class ClickThrottle {

    private static long lastClickTime = 0;
    private static final int SPACE_TIME = 1000;

    public static boolean isFastClick() {
        boolean isFastClick = true;
        if (System.currentTimeMillis() - lastClickTime > SPACE_TIME) {
            lastClickTime = System.currentTimeMillis();
            isFastClick = false;
        }
        return isFastClick;
    }

}
