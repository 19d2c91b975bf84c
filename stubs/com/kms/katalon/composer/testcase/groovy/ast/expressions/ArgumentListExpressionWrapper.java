// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast.expressions;

import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;

import org.codehaus.groovy.ast.expr.TupleExpression;

/**
 * The arguments of a call, in parentheses.
 */
public class ArgumentListExpressionWrapper extends ListExpressionWrapper {

	public ArgumentListExpressionWrapper(ASTNodeWrapper parent) {
		super(parent);
	}

	public ArgumentListExpressionWrapper(ArgumentListExpressionWrapper other, ASTNodeWrapper parent) {
		super(other, parent);
	}

	public ArgumentListExpressionWrapper(TupleExpression arguments, ASTNodeWrapper parent) {
		super(arguments, arguments.getExpressions(), parent);
	}

	@Override
	public String getText() {
		return "(" + join(", ") + ")";
	}
}
