/*
 * A checked exception, built with or without a wrapped cause.
 */
package app.ui;

/**
 * Base of the app's checked exceptions; it may carry the cause it wraps.
 */
public class BaseException extends Exception {
	public BaseException() {
	}

	public BaseException(Throwable cause) {
		super(cause);
	}
}
