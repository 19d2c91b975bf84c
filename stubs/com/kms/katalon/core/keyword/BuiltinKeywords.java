// Stand-in for the host IDE's keyword library, which drives browsers, devices and apps and cannot
// be had here. The keywords' signatures are the data the catalogue reads; their bodies are empty.
package com.kms.katalon.core.keyword;

import com.kms.katalon.core.model.FailureHandling;

public class BuiltinKeywords {

	public static void comment(String message) {
	}

	public static void delay(Number second, FailureHandling flowControl) {
	}
}
