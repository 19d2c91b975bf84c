/*
 * A keyword parameter; only its name is shared, and each concrete kind carries its own type data.
 */
package com.belsatro.recorder.core.domain.model;

public interface IParameter {

	String getName();
}
