package errors;

/**
 * Any other HTTP error code, with the body's first error message (may be null).
 */
public class HttpErrorException extends Message {
    private final int code;

    public HttpErrorException(String message, int code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
