package dk.jaldevik.msiedit.core.eao;

import dk.jaldevik.msiedit.core.domain.MsiEntityBean;

import java.util.List;

public interface CrudEao {

	/**
	 * Needs a named query called <SimpleName>:getAll on the class, for example Country:getAll.
	 */
	List<? extends MsiEntityBean> getAll(Class<? extends MsiEntityBean> clazz);

	/**
	 * Remove entity
	 * 
	 * @param entity
	 */
	public void remove(MsiEntityBean entity);

	/**
	 * Save/merge/update given entity.
	 * 
	 * @param entity
	 *            object to persist
	 * @return persisted object
	 */
	public MsiEntityBean saveEntity(MsiEntityBean entity);

}
