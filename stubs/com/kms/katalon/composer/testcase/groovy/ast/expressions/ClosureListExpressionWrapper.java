// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast.expressions;

import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;

import java.util.List;

import org.codehaus.groovy.ast.expr.ClosureListExpression;

/**
 * The parts of a for loop's header, e.g. (i = 0; i < 3; i++).
 */
public class ClosureListExpressionWrapper extends ListExpressionWrapper {

	public ClosureListExpressionWrapper(ASTNodeWrapper parent) {
		super(parent);
	}

	public ClosureListExpressionWrapper(List<ExpressionWrapper> expressions, ASTNodeWrapper parent) {
		super(expressions, parent);
	}

	public ClosureListExpressionWrapper(ClosureListExpressionWrapper other, ASTNodeWrapper parent) {
		super(other, parent);
	}

	public ClosureListExpressionWrapper(ClosureListExpression closureList, ASTNodeWrapper parent) {
		super(closureList, closureList.getExpressions(), parent);
	}

	@Override
	public String getText() {
		return "(" + join("; ") + ")";
	}
}
