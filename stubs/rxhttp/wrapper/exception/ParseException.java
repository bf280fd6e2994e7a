/*
 * Replacement for the RxHttp library's error for an answer that the server refused: it carries
 * the answer's non-zero code, and its msg as the message.
 */
package rxhttp.wrapper.exception;

import java.io.IOException;

public class ParseException extends IOException {
    private final int errorCode;

    public ParseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
