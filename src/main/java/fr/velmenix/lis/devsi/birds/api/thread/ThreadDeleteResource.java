/*
 * Runs a loop that takes every pending consumed resource from a ResourceToRemoveQueue and deletes
 * them through InsertJob, one call per batch, reporting failures on a process context.
 */
package fr.velmenix.lis.devsi.birds.api.thread;

import fr.velmenix.lis.devsi.birds.api.core.service.ICoreBusinessRuleService;
import fr.velmenix.lis.devsi.birds.api.dao.InsertJob;
import fr.velmenix.lis.devsi.birds.api.entity.ResourceConsumed;
import fr.velmenix.lis.devsi.birds.api.exception.BirdsException;
import fr.velmenix.lis.devsi.birds.api.exception.FatalException;
import fr.velmenix.lis.devsi.birds.impl.factory.CoreBusinessRuleServiceFactory;

import java.util.List;

import org.apache.log4j.Logger;
import org.drools.spi.ProcessContext;

/**
 * Thread that deletes the consumed resources taken from the
 * <code>ResourceToRemoveQueue</code>.
 */
public class ThreadDeleteResource extends Thread {

	private static Logger log = Logger.getLogger(ThreadDeleteResource.class);
	private ResourceToRemoveQueue resourceToRemoveQueue;

	private ProcessContext processContext;

	public ThreadDeleteResource(ResourceToRemoveQueue resourceToRemoveQueue,
			ProcessContext processContext) {
		this.resourceToRemoveQueue = resourceToRemoveQueue;
		this.processContext = processContext;

	}

	
	@Override
	public void run() {
		ICoreBusinessRuleService ruleService=null;
		// No catch leaves the loop, so the thread keeps waiting for and deleting new batches after
		// each reported error, including interruption.
		while (true)
			try {

				ruleService = CoreBusinessRuleServiceFactory
						.getInstance();
				InsertJob insertJob = InsertJob.getInstance();
				// Blocks while the queue is empty, then drains it, so each delete covers all
				// resources added since the previous one.
				List<ResourceConsumed> resourcesToRemove=resourceToRemoveQueue.getResources();
				log.debug("Resources to remove "+resourcesToRemove);
				insertJob.deleteResourceConsumeds(resourcesToRemove);
			} catch (FatalException e) {
				ruleService
				.updateProcessContextError(processContext,true,"FATAL_ERROR_ON_BUILDING_JOBS",e.getMessage());

			} catch (InterruptedException e) {
				ruleService
				.updateProcessContextError(processContext,true,"FATAL_ERROR_ON_BUILDING_JOBS","Insertion job thread will be stopped "+e.getMessage());
				
			} catch (BirdsException e) {
				// A BirdsException is the only non-fatal case, and it also sets typeError before
				// the report.
				processContext.setVariable("typeError","BIRDS_EXCEPTION_ON_BUILDING_JOBS");

				ruleService
				.updateProcessContextError(processContext,false,"BIRDS_EXCEPTION_ON_BUILDING_JOBS",e.getMessage());
				
			}
	}
	
	

	

}
