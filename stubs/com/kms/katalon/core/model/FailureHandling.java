// Stand-in for the host IDE's keyword library type, which cannot be had here.
package com.kms.katalon.core.model;

public enum FailureHandling {
	STOP_ON_FAILURE, CONTINUE_ON_FAILURE, OPTIONAL
}
