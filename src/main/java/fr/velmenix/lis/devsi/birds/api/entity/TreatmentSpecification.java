package fr.velmenix.lis.devsi.birds.api.entity;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A specification that can be run: its name and the command run for each of its parameters.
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
