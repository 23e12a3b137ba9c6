package in.apollo.android.locker.exception;

/**
 * The file is larger than the locker accepts.
 */
public class FileTooLargeException extends Exception {

    public FileTooLargeException(String message) {
        super(message);
    }
}
