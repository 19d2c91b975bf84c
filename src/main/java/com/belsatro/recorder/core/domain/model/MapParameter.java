/*
 * Parameter taking a map argument; unlike the container kinds it records no item type.
 */
package com.belsatro.recorder.core.domain.model;

public class MapParameter implements IParameter {

	private String name;

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
