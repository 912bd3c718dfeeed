package fr.velmenix.lis.devsi.birds.api.service;

/**
 * The fact that selects, by its notification type, the rules of the agenda group
 * <code>ExecutionService</code> to run.
 */
public class ExecutionService {

	private String notificationType;

	public ExecutionService(String notificationType) {
		this.notificationType = notificationType;
	}

	public String getNotificationType() {
		return notificationType;
	}
}
