/*
 * Immutable reference holder. The argument list is stored as given, so it is shared with the
 * caller, and it may contain nulls for missing values.
 */
package com.belsatro.recorder.core.domain.model;

import java.util.List;

/**
 * A recorded step: the keyword it calls and the values recorded for its parameters, in order.
 */
public class Step implements IStep {

	private final IKeywordDefinition keywordDefinition;
	private final List<Object> arguments;

	public Step(IKeywordDefinition keywordDefinition, List<Object> arguments) {
		this.keywordDefinition = keywordDefinition;
		this.arguments = arguments;
	}

	@Override
	public IKeywordDefinition getKeywordDefinition() {
		return keywordDefinition;
	}

	@Override
	public List<Object> getArguments() {
		return arguments;
	}
}
