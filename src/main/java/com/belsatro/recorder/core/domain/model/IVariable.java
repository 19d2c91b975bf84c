/*
 * A test case variable's editable attributes, plus its default value already read from Groovy text
 * into a value.
 */
package com.belsatro.recorder.core.domain.model;

public interface IVariable {

	String getId();

	void setId(String id);

	String getName();

	void setName(String name);

	boolean isMasked();

	void setMasked(boolean masked);

	String getDescription();

	void setDescription(String description);

	Object getDefaultBindingValue();
}
