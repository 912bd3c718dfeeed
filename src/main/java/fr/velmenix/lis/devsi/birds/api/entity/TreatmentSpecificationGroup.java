package fr.velmenix.lis.devsi.birds.api.entity;

import javax.persistence.Entity;

/**
 * A specification whose unfinished jobs run the rules of the agenda group named by ruleFlowId.
 */
@Entity
public class TreatmentSpecificationGroup extends TreatmentSpecification {

	private String ruleFlowId;

	public String getRuleFlowId() {
		return ruleFlowId;
	}
}
