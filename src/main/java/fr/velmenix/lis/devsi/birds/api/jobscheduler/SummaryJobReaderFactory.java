/*
 * Builds a bag job's summary reader, turning an IOException from creating or opening the summary
 * file into a FatalException that names the file.
 */
package fr.velmenix.lis.devsi.birds.api.jobscheduler;

import fr.velmenix.lis.devsi.birds.api.entity.BagJob;
import fr.velmenix.lis.devsi.birds.api.exception.FatalException;

import java.io.IOException;

public class SummaryJobReaderFactory {

	public static ISummaryJobsReader getInstance(BagJob bagJob) throws FatalException {
		try {
			return new SummaryJobsReader(bagJob);
		} catch (IOException e) {
			throw new FatalException("Cannot read " + bagJob.getSummaryFile() + " " + e);
		}
	}
}
