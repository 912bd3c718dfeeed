/*
 * Returns a new ExecutionService fact for each call, carrying the given notification type; nothing
 * is cached.
 */
package fr.velmenix.lis.devsi.birds.impl.factory;

import fr.velmenix.lis.devsi.birds.api.exception.ExecutionServiceException;
import fr.velmenix.lis.devsi.birds.api.service.ExecutionService;

public class ExecutionServiceFactory {

	public static ExecutionService getInstance(String notificationType) throws ExecutionServiceException {
		return new ExecutionService(notificationType);
	}
}
