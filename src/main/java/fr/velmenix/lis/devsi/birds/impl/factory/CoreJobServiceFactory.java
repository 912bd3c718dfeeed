/*
 * Holds one CoreJobService, built at class load and shared by all callers; the service has no
 * fields.
 */
package fr.velmenix.lis.devsi.birds.impl.factory;

import fr.velmenix.lis.devsi.birds.api.core.service.ICoreJobService;
import fr.velmenix.lis.devsi.birds.impl.service.CoreJobService;

public class CoreJobServiceFactory {

	private static ICoreJobService coreJobService = new CoreJobService();

	public static ICoreJobService getInstance() {
		return coreJobService;
	}
}
