/*
 * A BirdsException, so any BirdsException handler also catches it.
 */
package fr.velmenix.lis.devsi.birds.api.exception;

public class ExecutionServiceException extends BirdsException {

	public ExecutionServiceException(String message) {
		super(message);
	}
}
