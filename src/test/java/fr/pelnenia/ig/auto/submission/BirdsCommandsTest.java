/*
 * Runs BirdsCommands.main against the birds persistence unit, then checks the stored job states,
 * the remaining resources, RuleFlowGroupQueue's iteration counter and the live summary reader
 * threads. runsSpecification asserts every stored job in id order, so it needs a store with no
 * other jobs. Its three runs share that state, so their order matters.
 */
package fr.pelnenia.ig.auto.submission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import fr.velmenix.lis.devsi.birds.api.jobscheduler.SummaryJobsReader;
import fr.velmenix.lis.devsi.birds.api.persistence.PersistenceServiceFactory;
import fr.velmenix.lis.devsi.birds.api.thread.RuleFlowGroupQueue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BirdsCommandsTest {

	private List<?> select(String jpql) throws Exception {
		return PersistenceServiceFactory.getInstance().createEntityManagerHelper().getEm().createQuery(jpql).getResultList();
	}

	@Test
	public void runsSpecification() throws Exception {
		BirdsCommands.main(new String[] { "ls", "pom.xml", "missing" });
		// the bag, then the job of each parameter
		assertEquals(Arrays.asList("ERROR", "FINISHED", "ERROR"), select("select j.executionState from Job j order by j.id"));
		// The resource of the FINISHED pom.xml job is deleted, while the resource of the failing
		// missing job stays.
		assertEquals(Arrays.asList("missing"), select("select r.name from ResourceConsumed r"));
		assertEquals(1, RuleFlowGroupQueue.getInstance().getLastIterationNumber("ls"));

		BirdsCommands.main(new String[] { "ls", "missing" });
		assertEquals(2, RuleFlowGroupQueue.getInstance().getLastIterationNumber("ls"));

		// the shell cannot parse the quote, so the execution fails: its summary reader must still end
		BirdsCommands.main(new String[] { "ls", "it's" });
		// No summary reader thread may still be alive once main returns.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			assertFalse(thread instanceof SummaryJobsReader);
		}
	}

	@Test
	public void unknownSpecificationInsertsNoJob() throws Exception {
		// Compares job ids before and after, so the test holds whatever jobs are already stored.
		List<?> jobs = select("select j.id from Job j");
		BirdsCommands.main(new String[] { "nospec", "x" });
		assertEquals(jobs, select("select j.id from Job j"));
	}
}
