/*
 * Stateless bean with generic list, remove and save operations on the "msi" persistence unit.
 * Subclasses reuse its em for their own named queries.
 */
package dk.jaldevik.msiedit.core.eao;

import dk.jaldevik.msiedit.core.domain.MsiEntityBean;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * 
 * Implements basic CRUD operations.
 * 
 * 
 */
@Stateless
public class CrudEaoImpl implements CrudEao {

	@PersistenceContext(unitName = "msi")
	protected EntityManager em;

	@Override
	public List<? extends MsiEntityBean> getAll(Class<? extends MsiEntityBean> clazz) {
		// Example: Country.class gives the query name "Country:getAll". If the entity has no such
		// named query, createNamedQuery throws IllegalArgumentException.
		Query query = em.createNamedQuery(clazz.getSimpleName() + ":getAll");

		List<MsiEntityBean> list = query.getResultList();
		return list;
	}

	@Override
	public void remove(MsiEntityBean bean) {
		// remove needs a managed instance, so a detached bean is merged first and the managed copy
		// is removed.
		em.remove(em.merge(bean));
	}

	@Override
	public MsiEntityBean saveEntity(MsiEntityBean bean) {
		// A bean with a null id is persisted and returned as is. Otherwise merge returns a managed
		// copy, which is the object the caller gets back.
		if (bean.isPersisted()) {
			bean = em.merge(bean);
		} else {
			em.persist(bean);
		}
		return bean;
	}

}
