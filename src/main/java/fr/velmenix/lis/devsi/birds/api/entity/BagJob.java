package fr.velmenix.lis.devsi.birds.api.entity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;

/**
 * The parent map job of a run: it holds the jobs run together and has no command of its own.
 */
@Entity
public class BagJob extends Job {

	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@JoinColumn
	private List<Job> jobs = new ArrayList<Job>();

	public BagJob() {
	}

	public BagJob(TreatmentSpecification treatmentSpecification) {
		super(treatmentSpecification, null, true);
	}

	public List<Job> getJobs() {
		return jobs;
	}

	public void updateJobsStatus(String executionState) {
		for (Job job : jobs) {
			job.setExecutionState(executionState);
		}
	}

	/** @return the file of the lines "&lt;jobId&gt; &lt;state&gt;" written by the bag's run */
	public File getSummaryFile() {
		return new File(System.getProperty("java.io.tmpdir"), "birds-bag-" + getId() + ".summary");
	}
}
