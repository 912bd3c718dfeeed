/*
 * Finds the unfinished jobs of group specifications and runs a bag's jobs as one shell command.
 * getUnfinishedGroupJobsBySpec groups by specification name each job whose specification is a
 * TreatmentSpecificationGroup and whose state is not FINISHED. executeJob runs DataJob's wrapper
 * command, whose FINISHED or ERROR lines for each job are appended to the summary file that
 * SummaryJobsReader follows.
 */
package fr.velmenix.lis.devsi.birds.impl.service;

import fr.velmenix.lis.devsi.birds.api.core.service.ICoreJobService;
import fr.velmenix.lis.devsi.birds.api.entity.BagJob;
import fr.velmenix.lis.devsi.birds.api.entity.Job;
import fr.velmenix.lis.devsi.birds.api.exception.BirdsException;
import fr.velmenix.lis.devsi.birds.api.exception.FatalException;
import fr.velmenix.lis.devsi.birds.api.persistence.EntityManagerHelper;
import fr.velmenix.lis.devsi.birds.api.persistence.PersistenceServiceFactory;
import fr.velmenix.lis.devsi.birds.api.thread.DataJob;

import java.io.IOException;
import java.lang.ProcessBuilder.Redirect;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CoreJobService implements ICoreJobService {

	public Map<String, Set<Job>> getUnfinishedGroupJobsBySpec() throws BirdsException, FatalException {
		EntityManagerHelper em = PersistenceServiceFactory.getInstance().createEntityManagerHelper();
		Map<String, Set<Job>> jobsBySpec = new HashMap<String, Set<Job>>();
		try {
			// Example: job 3 (WAITING) and job 4 (ERROR) of group spec g give {g=[3, 4]}, and a
			// FINISHED job is left out. No transaction is begun, so endTransaction only closes.
			for (Job job : em.getEm().createQuery("select j from Job j, TreatmentSpecificationGroup g"
					+ " where j.treatmentSpecification = g and j.executionState <> :state", Job.class)
					.setParameter("state", "FINISHED").getResultList()) {
				jobsBySpec.computeIfAbsent(job.getTreatmentSpecification().getName(), name -> new HashSet<Job>()).add(job);
			}
		} finally {
			em.endTransaction();
		}
		return jobsBySpec;
	}

	/**
	 * Runs the wrapper command with <code>sh -c</code>: its output is appended to the bag's
	 * summary file, its errors go to this process's.
	 */
	public void executeJob(DataJob dataJob) throws BirdsException, FatalException {
		ProcessBuilder processBuilder = new ProcessBuilder("sh", "-c", dataJob.getWrapperCommand());
		processBuilder.redirectOutput(Redirect.appendTo(((BagJob) dataJob.getJob()).getSummaryFile()));
		processBuilder.redirectError(Redirect.INHERIT);
		int exitValue;
		try {
			exitValue = processBuilder.start().waitFor();
		} catch (IOException | InterruptedException e) {
			throw new FatalException("Cannot run " + dataJob + " " + e);
		}
		// The wrapper ends with an echo, so a failing job only prints ERROR. A non-zero exit comes
		// from the shell itself, for example a parse error, and becomes a BirdsException; failing
		// to start or being interrupted is fatal instead.
		if (exitValue != 0) {
			throw new BirdsException(dataJob + " ended with " + exitValue);
		}
	}
}
