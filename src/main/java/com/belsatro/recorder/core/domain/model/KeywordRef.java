/*
 * Plain holder filled through setters. The return type lives only here, not on IKeywordRef, so
 * callers that need it must cast to KeywordRef.
 */
package com.belsatro.recorder.core.domain.model;

import com.belsatro.recorder.core.constant.KeywordPlatform;
import com.belsatro.recorder.core.constant.ParameterType;

/**
 * What built-in and custom keyword refs share: the keyword's name, platform and return type.
 */
public abstract class KeywordRef implements IKeywordRef {

	private String name;
	private KeywordPlatform platform;
	/**
	 * VOID for a keyword that returns nothing, as with setText; STRING, BOOLEAN and the like
	 * otherwise.
	 */
	private ParameterType returnType;

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public KeywordPlatform getPlatform() {
		return platform;
	}

	public void setPlatform(KeywordPlatform platform) {
		this.platform = platform;
	}

	public ParameterType getReturnType() {
		return returnType;
	}

	public void setReturnType(ParameterType returnType) {
		this.returnType = returnType;
	}
}
