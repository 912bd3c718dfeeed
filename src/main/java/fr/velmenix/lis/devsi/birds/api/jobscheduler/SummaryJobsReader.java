package fr.velmenix.lis.devsi.birds.api.jobscheduler;

import fr.velmenix.lis.devsi.birds.api.entity.BagJob;
import fr.velmenix.lis.devsi.birds.api.entity.Job;
import fr.velmenix.lis.devsi.birds.api.entity.ResourceConsumed;
import fr.velmenix.lis.devsi.birds.api.persistence.PersistenceServiceFactory;
import fr.velmenix.lis.devsi.birds.api.thread.ResourceToRemoveQueue;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Reads the lines <code>&lt;jobId&gt; &lt;state&gt;</code> of the summary file as they come: each
 * job gets its state, and the consumed resources of a FINISHED job are queued for removal.
 */
public class SummaryJobsReader extends Thread implements ISummaryJobsReader {

	private static Logger log = Logger.getLogger(SummaryJobsReader.class);
	private BagJob bagJob;
	private BufferedReader reader;
	private volatile boolean stopped;

	public SummaryJobsReader(BagJob bagJob) throws IOException {
		this.bagJob = bagJob;
		new FileWriter(bagJob.getSummaryFile()).close();
		reader = new BufferedReader(new FileReader(bagJob.getSummaryFile()));
	}

	@Override
	public void run() {
		try {
			boolean stop = false;
			String line;
			// stopped is read before the last read, so the file is then read to its end
			while ((line = reader.readLine()) != null || !stop) {
				if (line == null) {
					stop = stopped;
					Thread.sleep(100);
					continue;
				}
				String[] summary = line.split(" ");
				for (Job job : bagJob.getJobs()) {
					if (job.getId().toString().equals(summary[0])) {
						job.setExecutionState(summary[1]);
						PersistenceServiceFactory.getInstance().merge(job);
						log.debug("read from the summary " + job);
						if ("FINISHED".equals(summary[1])) {
							ResourceToRemoveQueue.getInstance().addResourceConsumed(
									new ArrayList<ResourceConsumed>(job.getResourceConsumeds()));
						}
					}
				}
			}
			reader.close();
		} catch (Exception e) {
			log.error("Summary of " + bagJob + " not read", e);
		}
	}

	public void stopReading() {
		stopped = true;
	}

	public void waitFor() throws InterruptedException {
		join();
	}
}
