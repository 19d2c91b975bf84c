// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast.expressions;

import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;

import org.codehaus.groovy.ast.expr.ConstructorCallExpression;

/**
 * A new constructor call has no arguments; a parsed one keeps its source text.
 */
public class ConstructorCallExpressionWrapper extends ExpressionWrapper {

	public ConstructorCallExpressionWrapper(Class<?> type, ASTNodeWrapper parent) {
		super("new " + type.getSimpleName() + "()", parent);
	}

	public ConstructorCallExpressionWrapper(ConstructorCallExpressionWrapper other, ASTNodeWrapper parent) {
		super(other, parent);
	}

	public ConstructorCallExpressionWrapper(ConstructorCallExpression expression, ASTNodeWrapper parent) {
		super(expression, parent);
	}
}
