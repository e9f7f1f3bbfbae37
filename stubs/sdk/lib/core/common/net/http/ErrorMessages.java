/*
 * Plain stand-in for the Mintegral SDK's table of transport error messages.
 */
package sdk.lib.core.common.net.http;

public final class ErrorMessages {

    public static final int NO_NETWORK = 1;
    public static final int TIMEOUT = 2;
    public static final int SERVER = 3;

    private ErrorMessages() {
    }

    public static String getMessage(int code) {
        switch (code) {
            case NO_NETWORK:
                return "network unavailable";
            case TIMEOUT:
                return "request timeout";
            case SERVER:
                return "server error";
            default:
                return "unknown error " + code;
        }
    }
}
