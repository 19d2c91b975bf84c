// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast.expressions;

import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;

import org.codehaus.groovy.ast.expr.BinaryExpression;

/**
 * Kept as its source text; a new one is the plainest, null == null.
 */
public class BinaryExpressionWrapper extends ExpressionWrapper {

	public BinaryExpressionWrapper(ASTNodeWrapper parent) {
		super("null == null", parent);
	}

	public BinaryExpressionWrapper(BinaryExpressionWrapper other, ASTNodeWrapper parent) {
		super(other, parent);
	}

	public BinaryExpressionWrapper(BinaryExpression expression, ASTNodeWrapper parent) {
		super(expression, parent);
	}
}
