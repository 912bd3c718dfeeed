package fr.velmenix.lis.devsi.birds.api.core.service;

import fr.velmenix.lis.devsi.birds.api.entity.Job;
import fr.velmenix.lis.devsi.birds.api.exception.BirdsException;
import fr.velmenix.lis.devsi.birds.api.exception.FatalException;
import fr.velmenix.lis.devsi.birds.api.thread.DataJob;

import java.util.Map;
import java.util.Set;

public interface ICoreJobService {

	/** @return the unfinished jobs of group specifications, by specification name */
	Map<String, Set<Job>> getUnfinishedGroupJobsBySpec() throws BirdsException, FatalException;

	/** Runs the wrapper command of the bag job; its output goes to the bag's summary file. */
	void executeJob(DataJob dataJob) throws BirdsException, FatalException;
}
