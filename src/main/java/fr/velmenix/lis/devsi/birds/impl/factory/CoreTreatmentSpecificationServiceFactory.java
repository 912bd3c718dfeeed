/*
 * Shares one CoreTreatmentSpecificationService, built at class load; it has no fields, so callers
 * share no state through it.
 */
package fr.velmenix.lis.devsi.birds.impl.factory;

import fr.velmenix.lis.devsi.birds.impl.service.CoreTreatmentSpecificationService;

public class CoreTreatmentSpecificationServiceFactory {

	private static CoreTreatmentSpecificationService coreTreatmentSpecificationService = new CoreTreatmentSpecificationService();

	public static CoreTreatmentSpecificationService getInstance() {
		return coreTreatmentSpecificationService;
	}
}
