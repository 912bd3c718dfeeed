/*
 * Runs one bag job on a worker thread and reports its outcome to a process context. run marks the
 * job and the jobs of its bag as IN PROGRESS, merges the job, starts a summary reader for the bag,
 * executes the job through the core job service and then stops the reader. Each failure is stored
 * on the process context under the variable job. It is then reported through
 * updateProcessContextError as fatal or non-fatal according to the exception type.
 */
package fr.velmenix.lis.devsi.birds.api.thread;

import fr.velmenix.lis.devsi.birds.api.core.service.ICoreBusinessRuleService;
import fr.velmenix.lis.devsi.birds.api.entity.BagJob;
import fr.velmenix.lis.devsi.birds.api.exception.BirdsException;
import fr.velmenix.lis.devsi.birds.api.exception.FatalException;
import fr.velmenix.lis.devsi.birds.api.jobscheduler.ISummaryJobsReader;
import fr.velmenix.lis.devsi.birds.api.jobscheduler.SummaryJobReaderFactory;
import fr.velmenix.lis.devsi.birds.api.persistence.PersistenceServiceFactory;
import fr.velmenix.lis.devsi.birds.impl.factory.CoreBusinessRuleServiceFactory;
import fr.velmenix.lis.devsi.birds.impl.factory.CoreJobServiceFactory;

import org.apache.log4j.Logger;
import org.drools.runtime.rule.ConsequenceException;
import org.drools.spi.ProcessContext;

public class RunnableExecutionBagJob implements Runnable {

	private static Logger log = Logger.getLogger(RunnableExecutionBagJob.class);

	private DataJob dataJob;
	private ProcessContext processContext;

	public RunnableExecutionBagJob(DataJob dataJob,
			ProcessContext processContext) {
		this.dataJob = dataJob;
		this.processContext = processContext;
	}

	
	@Override
	public void run() {
		ICoreBusinessRuleService ruleService = null;
		ISummaryJobsReader summaryJobReader = null;

		try {
			ruleService = CoreBusinessRuleServiceFactory
					.getInstance();
			// The job is expected to be a BagJob; it is cast where a BagJob is needed.
			summaryJobReader=SummaryJobReaderFactory.getInstance((BagJob) dataJob.getJob());
			log.debug("start to execute "+dataJob);
			// The state is set and merged before execution starts, so the persisted job shows IN
			// PROGRESS while the wrapper command runs.
			dataJob.getJob().setExecutionState("IN PROGRESS");
			((BagJob)dataJob.getJob()).updateJobsStatus("IN PROGRESS");
			PersistenceServiceFactory.getInstance().merge(dataJob.getJob());
			
			// execute job
			log.debug("Execute job " + dataJob);
			log.info("executing wrapper command : " + dataJob.getWrapperCommand());
			// The summary reader runs alongside execution, is then told to stop and is waited for,
			// here or, when execution fails, in finally: run ends only after the reader finishes.
			summaryJobReader.start();
			CoreJobServiceFactory
					.getInstance().executeJob(dataJob);
			summaryJobReader.stopReading();
			summaryJobReader.waitFor();
			
		} catch (InterruptedException e) {
			e.printStackTrace();
			processContext.setVariable("job", dataJob.getJob());
			ruleService
					.updateProcessContextError(processContext,true,
							"FATAL_ERROR_ON_SUBMITTING_JOBS",
							"Creation job thread will be stopped "
									+ e.getMessage());
		} catch (BirdsException e) { 
			e.printStackTrace();
			processContext.setVariable("job", dataJob.getJob());
			ruleService
					.updateProcessContextError(processContext, false,
							"ERROR_ON_SUBMITTING_JOB", e
									.getMessage());
		}
		catch (ConsequenceException e){
			e.printStackTrace();
			processContext.setVariable("job", dataJob.getJob());
			// A rule consequence that wrapped a FatalException is reported as fatal with the
			// cause's message. Any other is reported as a non-fatal submission error.
			if(e.getCause() instanceof FatalException){
				ruleService
				.updateProcessContextError(processContext, true,
						"FATAL_ERROR_ON_SUBMITTING_JOBS",
						e.getCause().getMessage());
			}else{
				ruleService
				.updateProcessContextError(processContext, false,
						"ERROR_ON_SUBMITTING_JOB", e
								.getMessage());
			}
		}
		catch (FatalException e) {
			e.printStackTrace();
			processContext.setVariable("job", dataJob.getJob());
			ruleService
					.updateProcessContextError(processContext,true,
							"FATAL_ERROR_ON_SUBMITTING_JOBS",
							"Creation job thread will be stopped "
									+ e.getMessage());
		} catch ( Exception e) {
			e.printStackTrace();
			processContext.setVariable("job", dataJob.getJob());
			ruleService
					.updateProcessContextError(processContext, true,
							"FATAL_ERROR_ON_SUBMITTING_JOBS",
							"Creation job thread will be stopped "
									+ e.getMessage());
		} finally {
			if (summaryJobReader != null) {
				summaryJobReader.stopReading();
				try {
					summaryJobReader.waitFor();
				} catch (InterruptedException e) {
					// Interruption while waiting for the reader is not rethrown. The thread's
					// interrupt flag is set again so callers can still see it.
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	

}
