package fr.velmenix.lis.devsi.birds.api.thread;

import fr.velmenix.lis.devsi.birds.api.entity.BagJob;
import fr.velmenix.lis.devsi.birds.api.entity.Job;

/**
 * A bag job to execute.
 */
public class DataJob {

	private Job job;

	public DataJob(Job job) {
		this.job = job;
	}

	public Job getJob() {
		return job;
	}

	/**
	 * @return the shell command that runs each job of the bag, its output sent to the errors, and
	 *         writes <code>&lt;jobId&gt; FINISHED</code> or <code>&lt;jobId&gt; ERROR</code> for it
	 */
	public String getWrapperCommand() {
		StringBuilder wrapperCommand = new StringBuilder();
		for (Job bagJob : ((BagJob) job).getJobs()) {
			wrapperCommand.append("(" + bagJob.getCommand() + ") >&2 && echo " + bagJob.getId() + " FINISHED || echo "
					+ bagJob.getId() + " ERROR; ");
		}
		return wrapperCommand.toString();
	}

	@Override
	public String toString() {
		return "DataJob " + job;
	}
}
