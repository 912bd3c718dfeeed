/*
 * A persisted job holds a command, its specification, an execution state that starts as WAITING
 * and the resources it consumes. Other code sets the state, for example SummaryJobsReader from the
 * summary lines. BagJob builds its job with parentMapJob true and a null command; InsertJob builds
 * each job with parentMapJob false.
 */
package fr.velmenix.lis.devsi.birds.api.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

@Entity
public class Job {

	@Id
	@GeneratedValue
	private Long id;
	@ManyToOne
	private TreatmentSpecification treatmentSpecification;
	private String command;
	private String executionState = "WAITING";
	private boolean parentMapJob;
	/**
	 * Persisting a bag cascades to its jobs and on to each job's resources. Eager fetch loads the
	 * resources with the job, so SummaryJobsReader can copy them from a detached job.
	 */
	@OneToMany(mappedBy = "job", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
	private Set<ResourceConsumed> resourceConsumeds = new HashSet<ResourceConsumed>();

	public Job() {
	}

	public Job(TreatmentSpecification treatmentSpecification, String command, boolean parentMapJob) {
		this.treatmentSpecification = treatmentSpecification;
		this.command = command;
		this.parentMapJob = parentMapJob;
	}

	public Long getId() {
		return id;
	}

	public TreatmentSpecification getTreatmentSpecification() {
		return treatmentSpecification;
	}

	public String getCommand() {
		return command;
	}

	public String getExecutionState() {
		return executionState;
	}

	public void setExecutionState(String executionState) {
		this.executionState = executionState;
	}

	public boolean isParentMapJob() {
		return parentMapJob;
	}

	public Set<ResourceConsumed> getResourceConsumeds() {
		return resourceConsumeds;
	}

	@Override
	public String toString() {
		// Shows up in log and exception messages, e.g. "Job 12 FINISHED"; the id is null before
		// persist.
		return "Job " + id + " " + executionState;
	}
}
