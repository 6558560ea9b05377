/*
 * Checked exception thrown by request, carrying the text mapped from a nonzero server error code.
 */
package com.lorlaria.a.api;

public final class ApiException extends Exception {
	public ApiException(final String message) {
		super(message);
	}
}
