/*
 * Holds what array and list parameters share: the parameter's name and the parameter type of each
 * item. Map parameters do not extend it, so they have no item type.
 */
package com.belsatro.recorder.core.domain.model;

import com.belsatro.recorder.core.constant.ParameterType;

/**
 * A parameter that takes several items of one type.
 */
public abstract class ContainerParameter implements IParameter {

	private String name;
	/**
	 * Set from the element type of the declared parameter. A List<String> parameter gets VARIABLE
	 * here, not STRING.
	 */
	private ParameterType itemType;

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ParameterType getItemType() {
		return itemType;
	}

	public void setItemType(ParameterType itemType) {
		this.itemType = itemType;
	}
}
