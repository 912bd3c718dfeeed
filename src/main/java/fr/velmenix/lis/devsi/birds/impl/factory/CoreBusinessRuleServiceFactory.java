/*
 * Lazily builds the single rule service, synchronized so racing threads compile the knowledge base
 * only once.
 */
package fr.velmenix.lis.devsi.birds.impl.factory;

import fr.velmenix.lis.devsi.birds.api.core.service.ICoreBusinessRuleService;
import fr.velmenix.lis.devsi.birds.api.exception.BirdsException;
import fr.velmenix.lis.devsi.birds.impl.service.CoreBusinessRuleService;

public class CoreBusinessRuleServiceFactory {

	private static ICoreBusinessRuleService coreBusinessRuleService;

	/**
	 * @return the rule service, built at the first call
	 */
	public static synchronized ICoreBusinessRuleService getInstance() throws BirdsException {
		// If compile errors throw a BirdsException, the field stays null and a later call compiles
		// again.
		if (coreBusinessRuleService == null) {
			coreBusinessRuleService = new CoreBusinessRuleService();
		}
		return coreBusinessRuleService;
	}
}
