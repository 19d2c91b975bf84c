/*
 * Kinds of value a single variable's default can hold; OTHER covers every expression without a
 * kind of its own.
 */
package com.belsatro.recorder.core.constant;

public enum SingleVariableType {
	STRING, NUMBER, BOOLEAN, NULL, GLOBAL_VARIABLE, TEST_OBJECT, TEST_DATA, TEST_CASE, CHECKPOINT, WINDOWS_OBJECT,
	OTHER
}
