/*
 * Looks up a group specification by name in a new entity manager, which is closed before the
 * method returns. The result is detached, or null when nothing matches.
 */
package fr.velmenix.lis.devsi.birds.impl.service;

import fr.velmenix.lis.devsi.birds.api.entity.TreatmentSpecificationGroup;
import fr.velmenix.lis.devsi.birds.api.exception.BirdsException;
import fr.velmenix.lis.devsi.birds.api.exception.FatalException;
import fr.velmenix.lis.devsi.birds.api.persistence.EntityManagerHelper;
import fr.velmenix.lis.devsi.birds.api.persistence.PersistenceServiceFactory;

public class CoreTreatmentSpecificationService {

	public TreatmentSpecificationGroup getTreatmentSpecificationGroupByName(String name) throws BirdsException, FatalException {
		EntityManagerHelper em = PersistenceServiceFactory.getInstance().createEntityManagerHelper();
		try {
			return PersistenceServiceFactory.getInstance().find(TreatmentSpecificationGroup.class, name, em.getEm());
		} finally {
			em.endTransaction();
		}
	}
}
