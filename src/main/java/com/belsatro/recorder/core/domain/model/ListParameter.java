/*
 * Container parameter for a List-typed keyword parameter; a raw java.util.List also becomes one.
 */
package com.belsatro.recorder.core.domain.model;

public class ListParameter extends ContainerParameter {
}
