/*
 * Checked failure for reading a test case; the two-argument form keeps the underlying error, such
 * as a script parse failure, as its cause.
 */
package com.belsatro.recorder.core.domain.exception;

public class TestCaseException extends Exception {

	private static final long serialVersionUID = 1L;

	public TestCaseException(String message) {
		super(message);
	}

	public TestCaseException(String message, Throwable cause) {
		super(message, cause);
	}
}
