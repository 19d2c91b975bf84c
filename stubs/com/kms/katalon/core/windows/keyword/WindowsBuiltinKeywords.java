// Stand-in for the host IDE's desktop keyword library, which drives apps and cannot be had here.
// The keywords' signatures are the data the catalogue reads; their bodies are empty.
package com.kms.katalon.core.windows.keyword;

import com.kms.katalon.core.keyword.BuiltinKeywords;
import com.kms.katalon.core.testobject.WindowsTestObject;

public class WindowsBuiltinKeywords extends BuiltinKeywords {

	public static void startApplication(String appPath) {
	}

	public static void click(WindowsTestObject windowsObject) {
	}

	public static void setText(WindowsTestObject windowsObject, String text) {
	}
}
