package fr.velmenix.lis.devsi.birds.api.dao;

import fr.velmenix.lis.devsi.birds.api.entity.BagJob;
import fr.velmenix.lis.devsi.birds.api.entity.Job;
import fr.velmenix.lis.devsi.birds.api.entity.ResourceConsumed;
import fr.velmenix.lis.devsi.birds.api.entity.TreatmentSpecification;
import fr.velmenix.lis.devsi.birds.api.exception.BirdsException;
import fr.velmenix.lis.devsi.birds.api.exception.FatalException;
import fr.velmenix.lis.devsi.birds.api.persistence.EntityManagerHelper;
import fr.velmenix.lis.devsi.birds.api.persistence.PersistenceServiceFactory;

import java.util.List;

/**
 * Inserts the jobs of a run and deletes the resources they consumed.
 */
public class InsertJob {
	private static InsertJob insertJob = new InsertJob();

	public static InsertJob getInstance() {
		return insertJob;
	}

	private InsertJob() {
		// prevent from directly instantiating this class
	}

	/**
	 * Inserts a bag job with one job a parameter, consuming the resource named after it.
	 */
	public BagJob insertBagJob(String specName, List<String> parameters) throws BirdsException, FatalException {
		EntityManagerHelper em = PersistenceServiceFactory.getInstance().createEntityManagerHelper();
		try {
			em.beginTransaction();
			TreatmentSpecification specification = PersistenceServiceFactory.getInstance().find(
					TreatmentSpecification.class, specName, em.getEm());
			if (specification == null) {
				throw new BirdsException("Unknown specification " + specName);
			}
			BagJob bagJob = new BagJob(specification);
			for (String parameter : parameters) {
				Job job = new Job(specification, specification.getCommand() + " " + parameter, false);
				job.getResourceConsumeds().add(new ResourceConsumed(parameter, job));
				bagJob.getJobs().add(job);
			}
			em.getEm().persist(bagJob);
			return bagJob;
		} finally {
			em.endTransaction();
		}
	}

	/**
	 * Deletes the resources with one bulk delete: a remove would be undone at flush by the cascade
	 * of the job's resources.
	 */
	public void deleteResourceConsumeds(List<ResourceConsumed> resourceConsumeds) throws BirdsException, FatalException {
		EntityManagerHelper em = PersistenceServiceFactory.getInstance().createEntityManagerHelper();
		try {
			em.beginTransaction();
			em.getEm().createQuery("delete from ResourceConsumed r where r in :resources")
					.setParameter("resources", resourceConsumeds).executeUpdate();
		} finally {
			em.endTransaction();
		}
	}
}
