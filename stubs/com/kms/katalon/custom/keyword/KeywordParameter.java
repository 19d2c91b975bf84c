// Stand-in for the host IDE's keyword parameter description, which cannot be had here.
package com.kms.katalon.custom.keyword;

public class KeywordParameter {

	private final String name;
	private final Class<?> type;

	public KeywordParameter(String name, Class<?> type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public Class<?> getType() {
		return type;
	}
}
