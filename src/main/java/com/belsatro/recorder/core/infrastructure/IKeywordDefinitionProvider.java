/*
 * Finds a keyword by platform, exact name and parameter count; null means nothing matched.
 */
package com.belsatro.recorder.core.infrastructure;

import com.belsatro.recorder.core.constant.KeywordPlatform;
import com.belsatro.recorder.core.domain.model.IKeywordDefinition;

public interface IKeywordDefinitionProvider {

	IKeywordDefinition lookup(KeywordPlatform platform, String name, int argCount);
}
