package com.belsatro.recorder.core.domain.model;

/**
 * Its default binding value is the list of element variables.
 */
public class ListVariable extends Variable {
}
