// Stand-in for the host IDE's mobile keyword library, which drives devices and cannot be had here.
// The keywords' signatures are the data the catalogue reads; their bodies are empty.
package com.kms.katalon.core.mobile.keyword;

import com.kms.katalon.core.keyword.BuiltinKeywords;
import com.kms.katalon.core.testobject.TestObject;

public class MobileBuiltInKeywords extends BuiltinKeywords {

	public static void startApplication(String appFile, boolean uninstallAfterCloseApp) {
	}

	public static void tap(TestObject to, int timeout) {
	}

	public static void setText(TestObject to, String text, int timeout) {
	}

	public static String getDeviceName() {
		return null;
	}
}
