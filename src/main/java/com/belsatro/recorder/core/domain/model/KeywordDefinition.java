/*
 * Mutable definition built by setting the ref and then adding parameters one at a time.
 * getParameters returns the live list rather than a copy, so changes a caller makes to it show up
 * in the definition.
 */
package com.belsatro.recorder.core.domain.model;

import java.util.ArrayList;
import java.util.List;

public class KeywordDefinition implements IKeywordDefinition {

	private IKeywordRef keywordRef;

	// Parameters stay in declaration order.
	private final List<IParameter> parameters = new ArrayList<>();

	@Override
	public IKeywordRef getKeywordRef() {
		return keywordRef;
	}

	public void setKeywordRef(IKeywordRef keywordRef) {
		this.keywordRef = keywordRef;
	}

	@Override
	public List<IParameter> getParameters() {
		return parameters;
	}

	public void addParameter(IParameter parameter) {
		parameters.add(parameter);
	}
}
