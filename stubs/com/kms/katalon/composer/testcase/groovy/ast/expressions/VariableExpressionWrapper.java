// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast.expressions;

import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;

import org.codehaus.groovy.ast.expr.VariableExpression;

public class VariableExpressionWrapper extends ExpressionWrapper {

	public VariableExpressionWrapper(String name, ASTNodeWrapper parent) {
		super(name, parent);
	}

	// The plainest variable: this.
	public VariableExpressionWrapper(ASTNodeWrapper parent) {
		this("this", parent);
	}

	public VariableExpressionWrapper(VariableExpressionWrapper other, ASTNodeWrapper parent) {
		super(other, parent);
	}

	public VariableExpressionWrapper(VariableExpression variable, ASTNodeWrapper parent) {
		super(variable, parent);
	}
}
