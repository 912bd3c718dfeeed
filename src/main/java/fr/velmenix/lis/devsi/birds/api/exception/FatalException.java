package fr.velmenix.lis.devsi.birds.api.exception;

/**
 * Error that stops the execution: it is not a BirdsException.
 */
public class FatalException extends Exception {

	public FatalException(String message) {
		super(message);
	}
}
