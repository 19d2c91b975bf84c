/*
 * Container parameter for an array-typed keyword parameter, such as TestObject[] with item type
 * TEST_OBJECT.
 */
package com.belsatro.recorder.core.domain.model;

public class ArrayParameter extends ContainerParameter {
}
