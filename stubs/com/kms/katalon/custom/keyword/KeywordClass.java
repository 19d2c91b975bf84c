// Stand-in for the host IDE's keyword class description, which cannot be had here.
package com.kms.katalon.custom.keyword;

public class KeywordClass {

	private final String simpleName;
	private final String aliasName;

	public KeywordClass(String simpleName, String aliasName) {
		this.simpleName = simpleName;
		this.aliasName = aliasName;
	}

	public String getSimpleName() {
		return simpleName;
	}

	// The name test scripts call the class by, e.g. WebUI.
	public String getAliasName() {
		return aliasName;
	}
}
