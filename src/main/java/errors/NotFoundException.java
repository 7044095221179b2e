/*
 * Unlike BadRequestException, it takes no message text.
 */
package errors;

/**
 * 404 from the backend.
 */
public class NotFoundException extends Message {

    public NotFoundException(Throwable cause) {
        super(cause);
    }
}
