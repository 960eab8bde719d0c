/*
 * Replacement of the maker's framework entity with a Long id.
 */
package com.braletor.framework.model.dbto.style1;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DbtoLongEntity extends AbstractDbtoEntity {

	private static final long serialVersionUID = 1L;

	private Long id;

	@Override
	protected void clearId() {
		id = null;
	}
}
