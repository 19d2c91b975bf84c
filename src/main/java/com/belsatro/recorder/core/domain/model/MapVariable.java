package com.belsatro.recorder.core.domain.model;

/**
 * Its default binding value maps key variables to value variables.
 */
public class MapVariable extends Variable {
}
