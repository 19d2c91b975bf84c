/*
 * A keyword's identity plus its parameters in declaration order; lookups by count compare against
 * this list's size.
 */
package com.belsatro.recorder.core.domain.model;

import java.util.List;

public interface IKeywordDefinition {

	IKeywordRef getKeywordRef();

	List<IParameter> getParameters();
}
