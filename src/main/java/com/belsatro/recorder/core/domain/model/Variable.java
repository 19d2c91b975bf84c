/*
 * Holds the attributes behind IVariable. Subclasses only add a kind or differ in what the default
 * binding value holds. equals and hashCode make variables with the same class and fields collapse
 * as map keys.
 */
package com.belsatro.recorder.core.domain.model;

import java.util.Objects;

/**
 * A test case variable. Variables with the same kind and values are equal, so equal map keys
 * collapse.
 */
public abstract class Variable implements IVariable {

	private String id;
	private String name;
	private boolean masked;
	private String description;
	private Object defaultBindingValue;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean isMasked() {
		return masked;
	}

	@Override
	public void setMasked(boolean masked) {
		this.masked = masked;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public Object getDefaultBindingValue() {
		return defaultBindingValue;
	}

	public void setDefaultBindingValue(Object defaultBindingValue) {
		this.defaultBindingValue = defaultBindingValue;
	}

	@Override
	public boolean equals(Object obj) {
		// An exact class match is required, so a ListVariable never equals a MapVariable, even
		// with the same fields.
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		Variable other = (Variable) obj;
		// All five fields take part. The default value is compared with its own equals, so list
		// and map defaults compare item by item.
		return Objects.equals(id, other.id) && Objects.equals(name, other.name) && masked == other.masked
				&& Objects.equals(description, other.description)
				&& Objects.equals(defaultBindingValue, other.defaultBindingValue);
	}

	@Override
	public int hashCode() {
		// The hash uses only a subset of the fields that equals compares, so equal variables still
		// hash alike. Variables that differ only in masked or description share a hash.
		return Objects.hash(id, name, defaultBindingValue);
	}
}
