/*
 * Queues rule flow groups for the unfinished group jobs of each specification and reports failures
 * to a process context. execute gives each specification a new iteration number in
 * RuleFlowGroupQueue, records that iteration's job count and queues one DataRuleFlowGroup per job
 * that is not a parent map job. When a ConsequenceException stops a specification, the error goes
 * to the process context, and callExecutionService passes that specification's jobs to the
 * ExecutionService rules in a transaction. getInstance shares one instance whose process context
 * is replaced on every call.
 */
package fr.velmenix.lis.devsi.birds.api.client;

import fr.velmenix.lis.devsi.birds.api.core.service.ICoreBusinessRuleService;
import fr.velmenix.lis.devsi.birds.api.core.service.ICoreJobService;
import fr.velmenix.lis.devsi.birds.api.entity.Job;
import fr.velmenix.lis.devsi.birds.api.entity.TreatmentSpecificationGroup;
import fr.velmenix.lis.devsi.birds.api.exception.BirdsException;
import fr.velmenix.lis.devsi.birds.api.exception.ExecutionServiceException;
import fr.velmenix.lis.devsi.birds.api.exception.FatalException;
import fr.velmenix.lis.devsi.birds.api.exception.PersistenceException;
import fr.velmenix.lis.devsi.birds.api.persistence.EntityManagerHelper;
import fr.velmenix.lis.devsi.birds.api.persistence.PersistenceServiceFactory;
import fr.velmenix.lis.devsi.birds.api.service.ExecutionService;
import fr.velmenix.lis.devsi.birds.api.thread.DataRuleFlowGroup;
import fr.velmenix.lis.devsi.birds.api.thread.RuleFlowGroupQueue;
import fr.velmenix.lis.devsi.birds.impl.factory.CoreBusinessRuleServiceFactory;
import fr.velmenix.lis.devsi.birds.impl.factory.CoreJobServiceFactory;
import fr.velmenix.lis.devsi.birds.impl.factory.CoreTreatmentSpecificationServiceFactory;
import fr.velmenix.lis.devsi.birds.impl.factory.ExecutionServiceFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.drools.runtime.rule.ConsequenceException;
import org.drools.spi.ProcessContext;

public class ExecuteRuleFlowGroup implements Serializable {

	private static final long serialVersionUID = -4521240400469926618L;
	private static Logger log = Logger.getLogger(ExecuteRuleFlowGroup.class);
	private ProcessContext processContext;
	private static ExecuteRuleFlowGroup executeRuleFlowGroup;
	
	
	public ExecuteRuleFlowGroup(ProcessContext processContext) {
		this.processContext=processContext;
	}
	
	/**
	 * Returns the shared instance, bound to the given process context.
	 * @param processContext
	 * @return the shared instance
	 */
	public static ExecuteRuleFlowGroup getInstance(ProcessContext processContext){
		if(executeRuleFlowGroup==null){
			executeRuleFlowGroup=new ExecuteRuleFlowGroup(processContext);
		}
		// The context is reassigned even on an existing instance, so every caller shares the
		// context from the latest getInstance call.
		executeRuleFlowGroup.processContext=processContext;
		return executeRuleFlowGroup;
	}
	
	/**
	 * Executes specified rule flow Groups.
	 * @throws BirdsException
	 */
	public void execute() throws BirdsException {
		ICoreBusinessRuleService ruleService = CoreBusinessRuleServiceFactory
				.getInstance();

		try {
			ICoreJobService jobService = CoreJobServiceFactory.getInstance();
			// Keys are specification names and values are their unfinished group jobs.
			Map<String, Set <Job> > unfinishedGroupJobs = jobService.getUnfinishedGroupJobsBySpec();
			// Reassigned on each pass, so the ConsequenceException handler passes the current
			// specification's jobs to callExecutionService.
			Set<Job> jobs= new HashSet<Job>();

			for (String specName : unfinishedGroupJobs.keySet()) {
				try {
					jobs=unfinishedGroupJobs.get(specName);
					log.debug("Specification name "+specName+ " nb unfinished group job "+jobs.size());
					// Example: a last iteration of 4 gives 5. Iteration 5 is then sized with the
					// full set, parent map jobs included, though only the other jobs are queued.
					long newLastIteration=RuleFlowGroupQueue.getInstance().getLastIterationNumber(specName)+1;
					log.debug("iteration number "+newLastIteration);
					// increment iteration number
					RuleFlowGroupQueue.getInstance().updateLastIteration(specName,newLastIteration);
					// save size of group job
					RuleFlowGroupQueue.getInstance().updateSizeIteration(specName, newLastIteration, jobs.size());
					
					for (Job job : jobs) {
						if(!job.isParentMapJob()){
							// The group is looked up by the job's treatment specification name.
							// Its rule flow id, the job id and the iteration number make up the
							// queued entry.
							TreatmentSpecificationGroup treatmentSpecificationGroup = CoreTreatmentSpecificationServiceFactory.getInstance().getTreatmentSpecificationGroupByName(job.getTreatmentSpecification().getName());
							log.debug("add group to execute "+treatmentSpecificationGroup.getRuleFlowId());

							RuleFlowGroupQueue.getInstance().addRuleFlowGroup(
									new DataRuleFlowGroup(
											treatmentSpecificationGroup.getRuleFlowId(),
											job.getId(),newLastIteration));
						}
					}
				} catch (ConsequenceException e) {
					e.printStackTrace();
					// Without a bound context the exception is only printed, and the loop goes on
					// to the next specification.
					if(processContext!= null) {
						processContext.setVariable("error", "non-fatal");
						processContext.setVariable("errorMessage", e.getMessage());
						if(e.getCause() instanceof FatalException) {
							ruleService.updateProcessContextError(processContext,true,"ERROR_ON_UPDATE_TREATMENT_SPECIFICATION_GROUP_STATUS",e.getCause().getMessage());							
						}
						try{
							callExecutionService(jobs);
						}catch( FatalException e1){
							e1.printStackTrace();
							if(processContext!= null) {
								log.debug("error fatal "+e1.getMessage());
								ruleService.updateProcessContextError(processContext,true, "ERROR_ON_UPDATE_TREATMENT_SPECIFICATION_GROUP_STATUS",e1.getMessage());
							}

						}
					}
				}
			}
		} catch (Exception e) {
			// Any other exception ends the whole loop, including one from callExecutionService
			// that is not a FatalException. It is reported as fatal and not rethrown.
			e.printStackTrace();
			if(processContext!= null) {
				log.debug("error fatal "+e.getMessage());
				ruleService.updateProcessContextError(processContext, true,"ERROR_ON_UPDATE_TREATMENT_SPECIFICATION_GROUP_STATUS",e.getMessage());
			}
		}
	}
	
	/**
	 * Reloads each job by id inside a new entity manager's transaction. It then calls the
	 * ExecutionService rules with three kinds of facts: the execution service for
	 * ERROR_ON_UPDATE_TREATMENT_SPECIFICATION_GROUP_STATUS, the process context and those jobs.
	 * The three caught exception types roll back and are rethrown, and endTransaction runs in
	 * every case.
	 */
	private void callExecutionService(Set<Job> unfinishedGroupJobs) throws BirdsException, PersistenceException, FatalException{
		final EntityManagerHelper em = PersistenceServiceFactory
		.getInstance().createEntityManagerHelper();
		try {
			em.beginTransaction();
			List<Object> factsToInsert=new ArrayList<Object>();
			log.debug("notificationType : ExecutionService.ERROR_ON_UPDATE_TREATMENT_SPECIFICATION_GROUP_STATUS");
			ExecutionService executionService = ExecutionServiceFactory.getInstance("ERROR_ON_UPDATE_TREATMENT_SPECIFICATION_GROUP_STATUS");
			factsToInsert.add(executionService);
			factsToInsert.add(processContext);
			
			for (Job job: unfinishedGroupJobs) {
				// The rules receive the copy loaded by this entity manager, not the instance taken
				// from the map.
				job=PersistenceServiceFactory.getInstance().find(Job.class, job.getId(), em.getEm());	
				log.debug("insert fact "+job);
				factsToInsert.add(job);
			}

			ICoreBusinessRuleService businessRuleService = CoreBusinessRuleServiceFactory
			.getInstance();
			businessRuleService.callRules("ExecutionService", factsToInsert);
		}
		catch (ExecutionServiceException e) {
			em.rollback();
			throw e;
		}catch (PersistenceException e) {
			em.rollback();
			throw e;
		}catch (BirdsException e){
			em.rollback();
			throw e;
		}
		finally {
			em.endTransaction();
		}
	}
	
	

}
