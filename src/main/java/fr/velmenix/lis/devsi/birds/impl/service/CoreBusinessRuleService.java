/*
 * Compiles birds.drl and the birds.rf rule flow from the classpath into one knowledge base when
 * the service is built, and fails with the builder's errors. Each callRules or startProcess call
 * opens its own stateful session on that base and disposes of it at the end, so no facts or
 * process state carry over between calls. updateProcessContextError logs the error and sets the
 * error and errorMessage variables, which BirdsLineCommands reads back from the instance after
 * startProcess.
 */
package fr.velmenix.lis.devsi.birds.impl.service;

import fr.velmenix.lis.devsi.birds.api.core.service.ICoreBusinessRuleService;
import fr.velmenix.lis.devsi.birds.api.exception.BirdsException;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.drools.KnowledgeBase;
import org.drools.KnowledgeBaseFactory;
import org.drools.builder.KnowledgeBuilder;
import org.drools.builder.KnowledgeBuilderFactory;
import org.drools.builder.ResourceType;
import org.drools.io.ResourceFactory;
import org.drools.runtime.StatefulKnowledgeSession;
import org.drools.runtime.process.ProcessInstance;
import org.drools.spi.ProcessContext;

/**
 * The rules of <code>birds.drl</code> and the rule flow of <code>birds.rf</code>.
 */
public class CoreBusinessRuleService implements ICoreBusinessRuleService {

	private static Logger log = Logger.getLogger(CoreBusinessRuleService.class);
	private KnowledgeBase knowledgeBase = KnowledgeBaseFactory.newKnowledgeBase();

	public CoreBusinessRuleService() throws BirdsException {
		KnowledgeBuilder builder = KnowledgeBuilderFactory.newKnowledgeBuilder();
		builder.add(ResourceFactory.newClassPathResource("birds.drl"), ResourceType.DRL);
		builder.add(ResourceFactory.newClassPathResource("birds.rf"), ResourceType.DRF);
		// Checked before any package is added, so a base with compile errors is never built; the
		// message lists every compile error.
		if (builder.hasErrors()) {
			throw new BirdsException(builder.getErrors().toString());
		}
		knowledgeBase.addKnowledgePackages(builder.getKnowledgePackages());
	}

	public void updateProcessContextError(ProcessContext processContext, boolean fatal, String typeError, String message) {
		log.error(typeError + " " + message);
		processContext.setVariable("error", fatal ? "fatal" : "non-fatal");
		processContext.setVariable("errorMessage", message);
	}

	public void callRules(String agendaGroup, List<Object> facts) {
		StatefulKnowledgeSession session = knowledgeBase.newStatefulKnowledgeSession();
		try {
			for (Object fact : facts) {
				session.insert(fact);
			}
			// Facts are inserted first, then focus goes to the agenda group before firing, so that
			// group's rules run over them first.
			session.getAgenda().getAgendaGroup(agendaGroup).setFocus();
			session.fireAllRules();
		} finally {
			// Disposing of the session in finally frees it even when a rule throws.
			session.dispose();
		}
	}

	public ProcessInstance startProcess(String ruleFlowId, Map<String, Object> variables) {
		StatefulKnowledgeSession session = knowledgeBase.newStatefulKnowledgeSession();
		try {
			// The flow runs in this thread until it ends or waits. The returned instance outlives
			// the disposed session, and BirdsLineCommands only reads its variables.
			return session.startProcess(ruleFlowId, variables);
		} finally {
			session.dispose();
		}
	}
}
