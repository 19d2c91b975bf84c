// Stand-in for the host IDE's web keyword library, which drives browsers and cannot be had here.
// The keywords' signatures are the data the catalogue reads; their bodies are empty.
package com.kms.katalon.core.webui.keyword;

import com.kms.katalon.core.keyword.BuiltinKeywords;
import com.kms.katalon.core.model.FailureHandling;
import com.kms.katalon.core.testobject.TestObject;

import java.util.List;

public class WebUiBuiltInKeywords extends BuiltinKeywords {

	public static void openBrowser(String rawUrl) {
	}

	public static void closeBrowser(FailureHandling flowControl) {
	}

	public static void click(TestObject to) {
	}

	public static void setText(TestObject to, String text) {
	}

	public static void setText(TestObject to, String text, FailureHandling flowControl) {
	}

	public static void setChecked(TestObject to, boolean checked) {
	}

	public static boolean waitForElementVisible(TestObject to, int timeout) {
		return false;
	}

	public static String getText(TestObject to) {
		return null;
	}

	public static void selectOptionsByIndex(TestObject to, int[] indexes) {
	}

	public static void verifyOptionsPresent(TestObject to, List<String> expectedOptions) {
	}
}
