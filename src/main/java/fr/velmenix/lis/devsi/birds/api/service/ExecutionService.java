package fr.velmenix.lis.devsi.birds.api.service;

/**
 * A fact of the rules of the agenda group ExecutionService: its notification type selects them.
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
