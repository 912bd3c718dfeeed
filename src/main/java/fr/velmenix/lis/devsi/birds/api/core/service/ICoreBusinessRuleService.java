package fr.velmenix.lis.devsi.birds.api.core.service;

import java.util.List;
import java.util.Map;

import org.drools.runtime.process.ProcessInstance;
import org.drools.spi.ProcessContext;

/**
 * Runs the rules and the rule flows of the knowledge base.
 */
public interface ICoreBusinessRuleService {

	/** Sets the process variables error ("fatal" or "non-fatal") and errorMessage. */
	void updateProcessContextError(ProcessContext processContext, boolean fatal, String typeError, String message);

	/** Fires the rules of the agenda group over the facts, in a session of their own. */
	void callRules(String agendaGroup, List<Object> facts);

	/** Runs the rule flow with the variables, in a session of its own. */
	ProcessInstance startProcess(String ruleFlowId, Map<String, Object> variables);
}
