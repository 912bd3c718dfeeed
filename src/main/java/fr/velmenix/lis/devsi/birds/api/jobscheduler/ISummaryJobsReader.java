package fr.velmenix.lis.devsi.birds.api.jobscheduler;

/**
 * Reads the summary file of a bag job while its jobs run, and gives each job its state.
 */
public interface ISummaryJobsReader {

	void start();

	/**
	 * Tells the reader to stop once the summary file is read to its end.
	 */
	void stopReading();

	void waitFor() throws InterruptedException;
}
