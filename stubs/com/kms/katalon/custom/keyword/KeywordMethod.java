// Stand-in for the host IDE's keyword method description, which cannot be had here.
package com.kms.katalon.custom.keyword;

public class KeywordMethod {

	private final String name;
	private final KeywordParameter[] parameters;
	private final Class<?> returnType;

	public KeywordMethod(String name, KeywordParameter[] parameters, Class<?> returnType) {
		this.name = name;
		this.parameters = parameters;
		this.returnType = returnType;
	}

	public String getName() {
		return name;
	}

	public KeywordParameter[] getParameters() {
		return parameters;
	}

	public Class<?> getReturnType() {
		return returnType;
	}
}
