// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.util;

import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.PropertyExpressionWrapper;

public class AstKeywordsInputUtil {

	public static PropertyExpressionWrapper getNewFailureHandlingPropertyExpression(ASTNodeWrapper parent) {
		return new PropertyExpressionWrapper("FailureHandling", "STOP_ON_FAILURE", parent);
	}
}
