package fr.velmenix.lis.devsi.birds.api.exception;

/**
 * Error of the Birds engine, such as an unknown specification.
 */
public class BirdsException extends Exception {

	public BirdsException(String message) {
		super(message);
	}
}
