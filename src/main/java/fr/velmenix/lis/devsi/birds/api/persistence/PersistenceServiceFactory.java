/*
 * Lazily builds one entity manager factory for the persistence unit birds and shares it. Each
 * createEntityManagerHelper call opens a new entity manager, which the caller must close with
 * endTransaction. merge does this itself and runs every merge in its own committed transaction.
 */
package fr.velmenix.lis.devsi.birds.api.persistence;

import fr.velmenix.lis.devsi.birds.api.exception.FatalException;
import fr.velmenix.lis.devsi.birds.api.exception.PersistenceException;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Holds the entity manager factory of the persistence unit <code>birds</code>.
 */
public class PersistenceServiceFactory {

	private static PersistenceServiceFactory persistenceServiceFactory;
	private EntityManagerFactory entityManagerFactory;

	private PersistenceServiceFactory(EntityManagerFactory entityManagerFactory) {
		this.entityManagerFactory = entityManagerFactory;
	}

	/**
	 * Synchronized so two racing threads never build two factories. If creation fails, the field
	 * stays null and the next call tries again.
	 */
	public static synchronized PersistenceServiceFactory getInstance() throws FatalException {
		if (persistenceServiceFactory == null) {
			try {
				persistenceServiceFactory = new PersistenceServiceFactory(Persistence.createEntityManagerFactory("birds"));
			} catch (RuntimeException e) {
				throw new FatalException("No persistence unit birds " + e.getMessage());
			}
		}
		return persistenceServiceFactory;
	}

	public EntityManagerHelper createEntityManagerHelper() {
		return new EntityManagerHelper(entityManagerFactory.createEntityManager());
	}

	public <T> T find(Class<T> entityClass, Object id, EntityManager em) throws PersistenceException {
		return em.find(entityClass, id);
	}

	public <T> T merge(T entity) throws PersistenceException {
		EntityManagerHelper em = createEntityManagerHelper();
		try {
			em.beginTransaction();
			// The merged copy is returned after the finally block commits and closes, so callers
			// get a detached entity.
			return em.getEm().merge(entity);
		} catch (RuntimeException e) {
			// Rolls back first, so endTransaction finds no active transaction and only closes.
			em.rollback();
			throw new PersistenceException("Cannot merge " + entity + " " + e.getMessage());
		} finally {
			em.endTransaction();
		}
	}
}
