/*
 * Replacement of the maker's framework entity with an Integer id.
 */
package com.braletor.framework.model.dbto.style1;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DbtoIntEntity extends AbstractDbtoEntity {

	private static final long serialVersionUID = 1L;

	private Integer id;

	@Override
	protected void clearId() {
		id = null;
	}
}
