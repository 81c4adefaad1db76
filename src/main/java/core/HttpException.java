/*
 * Carries an HTTP status code alongside an IOException, and every constructor funnels into the
 * three-argument one.
 */
package core;

import java.io.IOException;

public final class HttpException extends IOException {

    private static final long serialVersionUID = 1L;
    public static final int UNKNOWN = -1;
    private final int statusCode;

    public HttpException(int statusCode) {
        this("Http request failed", statusCode);
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Deprecated
    public HttpException(String message) {
        this(message, UNKNOWN);
    }

    public HttpException(String message, int statusCode) {
        this(message, statusCode, /*cause=*/ null);
    }

    public HttpException(String message, int statusCode, Throwable cause) {
        // The code is always appended: new HttpException(404) gives "Http request failed, status
        // code: 404", and the message-only form shows -1.
        super(message + ", status code: " + statusCode, cause);
        this.statusCode = statusCode;
    }
}
