package fr.velmenix.lis.devsi.birds.api.entity;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A specification: its command runs on each parameter of a run.
 */
@Entity
public class TreatmentSpecification {

	@Id
	private String name;
	private String command;

	public String getName() {
		return name;
	}

	public String getCommand() {
		return command;
	}
}
