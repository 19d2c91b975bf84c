/*
 * A recorded step: the keyword called and one argument per parameter, in parameter order.
 */
package com.belsatro.recorder.core.domain.model;

import java.util.List;

public interface IStep {

	IKeywordDefinition getKeywordDefinition();

	List<Object> getArguments();
}
