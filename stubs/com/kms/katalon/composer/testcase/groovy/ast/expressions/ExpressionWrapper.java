// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast.expressions;

import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;

import org.codehaus.groovy.ast.expr.Expression;

/**
 * An expression; one the stand-in has no wrapper for keeps its source text.
 */
public class ExpressionWrapper extends ASTNodeWrapper {

	protected ExpressionWrapper(ASTNodeWrapper parent) {
		super(parent);
	}

	protected ExpressionWrapper(String text, ASTNodeWrapper parent) {
		super(text, parent);
	}

	protected ExpressionWrapper(ExpressionWrapper other, ASTNodeWrapper parent) {
		super(other, parent);
	}

	public ExpressionWrapper(Expression expression, ASTNodeWrapper parent) {
		super(expression, parent);
	}
}
