// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast.expressions;

import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;

import org.codehaus.groovy.ast.expr.ArrayExpression;

/**
 * Kept as its source text; with no array given, an empty one.
 */
public class ArrayExpressionWrapper extends ExpressionWrapper {

	public ArrayExpressionWrapper(ArrayExpressionWrapper other, ASTNodeWrapper parent) {
		super(other, parent);
	}

	public ArrayExpressionWrapper(ArrayExpression expression, ASTNodeWrapper parent) {
		super(expression, parent);
	}

	@Override
	public String getText() {
		return super.getText() != null ? super.getText() : "new Object[0]";
	}
}
