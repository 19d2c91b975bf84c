/*
 * Ref for keywords read from the project's keyword sources, which carry the CUSTOM platform.
 */
package com.belsatro.recorder.core.domain.model;

public class CustomKeywordRef extends KeywordRef {
}
