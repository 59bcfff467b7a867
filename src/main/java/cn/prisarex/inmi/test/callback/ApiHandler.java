package cn.prisarex.inmi.test.callback;

import cn.prisarex.inmi.net.ApiClient;

/**
 * Requests whose results are only logged (through StatusCallback).
 */
public class ApiHandler {

    private static final ApiHandler instance = new ApiHandler();

    public static ApiHandler getInstance() {
        return instance;
    }

    /** Sends the user's position to the backend. */
    public void reportLocation(double longitude, double latitude) {
        ApiClient.getInstance().reportLocation(longitude, latitude, new StatusCallback(this), null);
    }
}
