/*
 * Immutable fact with a rule flow id, a job id and an iteration number. RuleFlowGroupQueue inserts
 * it alone into a session focused on the agenda group named by that id.
 */
package fr.velmenix.lis.devsi.birds.api.thread;

public class DataRuleFlowGroup {

	private String ruleFlowId;
	private Long jobId;
	private long iteration;

	public DataRuleFlowGroup(String ruleFlowId, Long jobId, long iteration) {
		this.ruleFlowId = ruleFlowId;
		this.jobId = jobId;
		this.iteration = iteration;
	}

	public String getRuleFlowId() {
		return ruleFlowId;
	}

	public Long getJobId() {
		return jobId;
	}

	public long getIteration() {
		return iteration;
	}
}
