/*
 * Parameter taking one value of one ParameterType, such as STRING, TEST_OBJECT or
 * FAILURE_HANDLING.
 */
package com.belsatro.recorder.core.domain.model;

import com.belsatro.recorder.core.constant.ParameterType;

public class SingleParameter implements IParameter {

	private String name;
	private ParameterType type;

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ParameterType getType() {
		return type;
	}

	public void setType(ParameterType type) {
		this.type = type;
	}
}
