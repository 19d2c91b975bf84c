// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast.expressions;

import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;

import org.codehaus.groovy.ast.expr.RangeExpression;

/**
 * Kept as its source text; a new one is the plainest, 0..0.
 */
public class RangeExpressionWrapper extends ExpressionWrapper {

	public RangeExpressionWrapper(ASTNodeWrapper parent) {
		super("0..0", parent);
	}

	public RangeExpressionWrapper(RangeExpressionWrapper other, ASTNodeWrapper parent) {
		super(other, parent);
	}

	public RangeExpressionWrapper(RangeExpression expression, ASTNodeWrapper parent) {
		super(expression, parent);
	}
}
