package fr.velmenix.lis.devsi.birds.api.exception;

/**
 * Error on an execution service.
 */
public class ExecutionServiceException extends BirdsException {

	public ExecutionServiceException(String message) {
		super(message);
	}
}
