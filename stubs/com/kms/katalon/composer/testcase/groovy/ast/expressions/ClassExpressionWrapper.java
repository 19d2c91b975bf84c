// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast.expressions;

import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;

import org.codehaus.groovy.ast.expr.ClassExpression;

/**
 * A class by its simple name, so the script imports it; a parsed one keeps its source text.
 */
public class ClassExpressionWrapper extends ExpressionWrapper {

	public ClassExpressionWrapper(Class<?> type, ASTNodeWrapper parent) {
		super(type.getSimpleName(), parent);
	}

	public ClassExpressionWrapper(ClassExpression expression, ASTNodeWrapper parent) {
		super(expression, parent);
	}
}
