package fr.velmenix.lis.devsi.birds.api.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * A resource that a job consumes: it is deleted once the job is FINISHED.
 */
@Entity
public class ResourceConsumed {

	@Id
	@GeneratedValue
	private Long id;
	private String name;
	@ManyToOne
	private Job job;

	public ResourceConsumed() {
	}

	public ResourceConsumed(String name, Job job) {
		this.name = name;
		this.job = job;
	}

	@Override
	public String toString() {
		return name;
	}
}
