// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast.expressions;

import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;

import org.codehaus.groovy.ast.expr.BooleanExpression;

/**
 * Kept as its source text; a new one is the plainest, true.
 */
public class BooleanExpressionWrapper extends ExpressionWrapper {

	public BooleanExpressionWrapper(ASTNodeWrapper parent) {
		super("true", parent);
	}

	public BooleanExpressionWrapper(BooleanExpressionWrapper other, ASTNodeWrapper parent) {
		super(other, parent);
	}

	public BooleanExpressionWrapper(BooleanExpression expression, ASTNodeWrapper parent) {
		super(expression, parent);
	}
}
