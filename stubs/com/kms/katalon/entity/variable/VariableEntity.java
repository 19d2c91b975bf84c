// Stand-in for the host IDE's variable entity, which cannot be had here.
package com.kms.katalon.entity.variable;

/**
 * A test case variable as stored: its default value is Groovy text.
 */
public class VariableEntity {

	private String id;
	private String name;
	private String defaultValue;
	private boolean masked;
	private String description;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public boolean isMasked() {
		return masked;
	}

	public void setMasked(boolean masked) {
		this.masked = masked;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
