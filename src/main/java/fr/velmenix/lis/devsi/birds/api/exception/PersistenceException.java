/*
 * Raised by a failed merge; it is handled as a BirdsException.
 */
package fr.velmenix.lis.devsi.birds.api.exception;

public class PersistenceException extends BirdsException {

	public PersistenceException(String message) {
		super(message);
	}
}
