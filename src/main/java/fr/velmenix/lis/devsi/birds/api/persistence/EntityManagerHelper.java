package fr.velmenix.lis.devsi.birds.api.persistence;

import javax.persistence.EntityManager;

public class EntityManagerHelper {

	private EntityManager em;

	public EntityManagerHelper(EntityManager em) {
		this.em = em;
	}

	public EntityManager getEm() {
		return em;
	}

	public void beginTransaction() {
		em.getTransaction().begin();
	}

	public void rollback() {
		if (em.getTransaction().isActive()) {
			em.getTransaction().rollback();
		}
	}

	/**
	 * Commits the transaction when it is still active, then closes the entity manager.
	 */
	public void endTransaction() {
		try {
			if (em.getTransaction().isActive()) {
				em.getTransaction().commit();
			}
		} finally {
			em.close();
		}
	}
}
