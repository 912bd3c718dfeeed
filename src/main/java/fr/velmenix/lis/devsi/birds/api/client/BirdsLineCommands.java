/*
 * Runs a specification from the command line. The first argument names the specification and each
 * later one becomes a job. The constructor inserts a bag job through InsertJob and starts the
 * "birds" rule flow with it as the process variable job. It then polls the shared
 * ResourceToRemoveQueue every 100 ms until its list is empty, and logs the error and errorMessage
 * variables the flow left.
 */
package fr.velmenix.lis.devsi.birds.api.client;

import fr.velmenix.lis.devsi.birds.api.dao.InsertJob;
import fr.velmenix.lis.devsi.birds.api.entity.BagJob;
import fr.velmenix.lis.devsi.birds.api.exception.BirdsException;
import fr.velmenix.lis.devsi.birds.api.thread.ResourceToRemoveQueue;
import fr.velmenix.lis.devsi.birds.impl.factory.CoreBusinessRuleServiceFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.drools.runtime.process.WorkflowProcessInstance;

/**
 * Runs a specification through the rule flow birds.
 */
public class BirdsLineCommands {

	private static Logger log = Logger.getLogger(BirdsLineCommands.class);

	public BirdsLineCommands() {
	}

	/**
	 * Runs the jobs of a specification, one a parameter, then waits until their consumed resources
	 * are taken for removal.
	 */
	protected BirdsLineCommands(String[] args) throws Exception {
		if (args.length == 0) {
			log.error("usage: BirdsCommands <specname> <invocationparam1> <invocationparam2> <invocationparam3>");
			return;
		}
		BagJob bagJob;
		try {
			// Example: args {"ls", "a", "b"} give specification "ls" and parameters [a, b]. A
			// BirdsException, such as an unknown specification, is logged and nothing runs; a
			// FatalException propagates.
			bagJob = InsertJob.getInstance().insertBagJob(args[0], Arrays.asList(args).subList(1, args.length));
		} catch (BirdsException e) {
			log.error(e.getMessage());
			return;
		}
		Map<String, Object> variables = new HashMap<String, Object>();
		variables.put("job", bagJob);
		WorkflowProcessInstance processInstance = (WorkflowProcessInstance) CoreBusinessRuleServiceFactory.getInstance()
				.startProcess("birds", variables);
		while (!ResourceToRemoveQueue.getInstance().getResourceList().isEmpty()) {
			Thread.sleep(100);
		}
		log.info(args[0] + " error " + processInstance.getVariable("error") + " " + processInstance.getVariable("errorMessage"));
	}
}
