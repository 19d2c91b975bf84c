// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast.expressions;

import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.ParameterWrapper;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.codehaus.groovy.ast.expr.ClosureExpression;

/**
 * Kept as its source text; a new closure has parameters and no statements.
 */
public class ClosureExpressionWrapper extends ExpressionWrapper {

	public ClosureExpressionWrapper(ParameterWrapper[] parameters, ASTNodeWrapper parent) {
		super(text(parameters), parent);
	}

	public ClosureExpressionWrapper(ClosureExpressionWrapper other, ASTNodeWrapper parent) {
		super(other, parent);
	}

	public ClosureExpressionWrapper(ClosureExpression expression, ASTNodeWrapper parent) {
		super(expression, parent);
	}

	private static String text(ParameterWrapper[] parameters) {
		String names = Arrays.stream(parameters).map(ParameterWrapper::getText).collect(Collectors.joining(", "));
		return names.isEmpty() ? "{ -> }" : "{ " + names + " -> }";
	}
}
