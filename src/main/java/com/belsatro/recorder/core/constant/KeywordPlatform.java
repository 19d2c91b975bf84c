/*
 * Platforms a keyword belongs to; CUSTOM marks keywords read from the project's own sources.
 */
package com.belsatro.recorder.core.constant;

public enum KeywordPlatform {
	WEB, MOBILE, API, DESKTOP, CUSTOM
}
