package fr.velmenix.lis.devsi.birds.api.exception;

/**
 * Error on a persistence operation.
 */
public class PersistenceException extends BirdsException {

	public PersistenceException(String message) {
		super(message);
	}
}
