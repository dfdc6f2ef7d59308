/*
 * Base for entities with an Integer key, where each subclass maps getId. isPersisted treats a null
 * id as not yet stored, and CrudEaoImpl.saveEntity uses that to choose between persist and merge.
 */
package dk.jaldevik.msiedit.core.domain;

import java.io.Serializable;

import javax.persistence.Transient;

public abstract class MsiEntityBean implements Serializable {
	private static final long serialVersionUID = 1L;

	protected Integer id;

	public abstract Integer getId();

	public void setId(Integer id) {
		this.id = id;
	}
	
    @Transient
	public boolean isPersisted() {
		return id != null;
	}

}
