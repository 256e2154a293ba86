package app.ui;

import java.io.IOException;

/**
 * An exception that can wrap an {@link IOException}.
 */
public final class IoWrapperException extends BaseException {
    public IoWrapperException() {
    }

    public IoWrapperException(final IOException exception) {
        // The IOException is handed to the BaseException constructor; the no-argument form wraps
        // none.
        super(exception);

    }
}
