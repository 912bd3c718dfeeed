package fr.velmenix.lis.devsi.birds.api.thread;

import fr.velmenix.lis.devsi.birds.api.entity.ResourceConsumed;

import java.util.LinkedList;
import java.util.List;

public class ResourceToRemoveQueue {
	private static ResourceToRemoveQueue resourceToRemoveQueue;
	private LinkedList<ResourceConsumed> resourceList =new LinkedList<ResourceConsumed>();
	private static int batchSize=10000;

	/**
	 * Returns the singleton instance of the <code>ResourceToRemoveQueue</code>
	 * instance.
	 * 
	 * @return the singleton instance of the
	 *         <code>ResourceToRemoveQueue</code> instance
	 */
	public static synchronized ResourceToRemoveQueue getInstance() {
		if (resourceToRemoveQueue == null) {
			resourceToRemoveQueue = new ResourceToRemoveQueue();
		}

		return resourceToRemoveQueue;
	}

	/**
	 * Private constructor that creates a new <code>ResourceToRemoveQueue</code>
	 * instance.
	 * <p>
	 * We use this private constructor in order to prevent from directly
	 * instantiating this class.
	 */
	private ResourceToRemoveQueue() {
		// prevent from directly instantiating this class
	}

	/**
	 * Adds consumed resources to the queue.
	 * 
	 * @param resourcesConsumed
	 *            the <code>ResourceConsumed</code> list to add
	 */
	public synchronized void addResourceConsumed(List<ResourceConsumed> resourcesConsumed){
		// notify wakes one waiting consumer. An empty list still notifies, but getResources goes
		// back to waiting while the queue is empty.
		resourceList.addAll(resourcesConsumed);
		notify();
	}

	
	/**
	 * Returns all the <code>ResourceConsumed</code> of the queue and empties it.
	 * <p>
	 * When the queue is empty, the current thread keeps waiting until any
	 * <code>ResourceConsumed</code> is available in the queue.
	 * 
	 * @return the <code>ResourceConsumed</code> of the queue
	 * 
	 * @throws InterruptedException
	 *             if any thread has interrupted the current thread.
	 */
	public synchronized List<ResourceConsumed> getResources() throws InterruptedException {
		// A loop, not an if, so any wake-up that finds the queue empty waits again.
		while (resourceList.isEmpty()) {
			wait();
		}
		// The batch is copied before clearing, so the caller owns it and later additions go to the
		// next call.
		List<ResourceConsumed> resourceConsumeds=new LinkedList<ResourceConsumed>(resourceList);
		resourceList.clear();
		return resourceConsumeds;
	}

	public LinkedList<ResourceConsumed> getResourceList() {
		return resourceList;
	}

	public void setResourceList(LinkedList<ResourceConsumed> resourceList) {
		this.resourceList = resourceList;
	}






}
