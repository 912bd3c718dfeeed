/*
 * Checks that a consumer blocked in getResources receives the batch another thread adds, and that
 * the queue's list is empty afterwards.
 */
package fr.velmenix.lis.devsi.birds.api.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.velmenix.lis.devsi.birds.api.entity.ResourceConsumed;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ResourceToRemoveQueueTest {

	@Test
	public void waitingConsumerReceivesBatch() throws Exception {
		ResourceToRemoveQueue queue = ResourceToRemoveQueue.getInstance();
		FutureTask<List<ResourceConsumed>> consumer = new FutureTask<List<ResourceConsumed>>(queue::getResources);
		Thread thread = new Thread(consumer);
		thread.start();
		// Polls until the consumer is WAITING, so the batch is added only after getResources
		// blocks.
		while (thread.getState() != Thread.State.WAITING) {
			Thread.sleep(10);
		}
		List<ResourceConsumed> batch = Arrays.asList(new ResourceConsumed("a", null));
		new Thread(() -> queue.addResourceConsumed(batch)).start();
		// The five-second timeout fails the test instead of hanging if the consumer is never
		// woken.
		assertEquals(batch, consumer.get(5, TimeUnit.SECONDS));
		assertTrue(queue.getResourceList().isEmpty());
	}
}
