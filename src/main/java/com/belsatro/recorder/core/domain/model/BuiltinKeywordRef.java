/*
 * Ref for keywords from the built-in catalogue, as opposed to project keywords.
 */
package com.belsatro.recorder.core.domain.model;

public class BuiltinKeywordRef extends KeywordRef {
}
