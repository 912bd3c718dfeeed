package fr.velmenix.lis.devsi.birds.api.thread;

import fr.velmenix.lis.devsi.birds.api.exception.BirdsException;
import fr.velmenix.lis.devsi.birds.impl.factory.CoreBusinessRuleServiceFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the group rule flows, and keeps by specification its last iteration and the size of each
 * iteration.
 */
public class RuleFlowGroupQueue {
	private static RuleFlowGroupQueue ruleFlowGroupQueue;
	private Map<String, Long> lastIterations = new HashMap<String, Long>();
	// size of each iteration, by "<specName> <iteration>"
	private Map<String, Integer> sizeIterations = new HashMap<String, Integer>();

	public static RuleFlowGroupQueue getInstance() {
		if (ruleFlowGroupQueue == null) {
			ruleFlowGroupQueue = new RuleFlowGroupQueue();
		}
		return ruleFlowGroupQueue;
	}

	private RuleFlowGroupQueue() {
		// prevent from directly instantiating this class
	}

	/**
	 * @return the last iteration of the specification, 0 before the first
	 */
	public long getLastIterationNumber(String specName) {
		Long lastIteration = lastIterations.get(specName);
		return lastIteration == null ? 0 : lastIteration;
	}

	public void updateLastIteration(String specName, long iteration) {
		lastIterations.put(specName, iteration);
	}

	public void updateSizeIteration(String specName, long iteration, int size) {
		sizeIterations.put(specName + " " + iteration, size);
	}

	/**
	 * Fires the rules of the agenda group named by the group's rule flow id over it.
	 */
	public void addRuleFlowGroup(DataRuleFlowGroup dataRuleFlowGroup) throws BirdsException {
		CoreBusinessRuleServiceFactory.getInstance().callRules(dataRuleFlowGroup.getRuleFlowId(),
				Collections.<Object> singletonList(dataRuleFlowGroup));
	}
}
