// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast.expressions;

import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.parser.GroovyWrapperParser;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.codehaus.groovy.ast.expr.Expression;
import org.codehaus.groovy.ast.expr.ListExpression;

public class ListExpressionWrapper extends ExpressionWrapper {

	private final List<ExpressionWrapper> expressions = new ArrayList<>();

	public ListExpressionWrapper(ASTNodeWrapper parent) {
		super(parent);
	}

	public ListExpressionWrapper(List<ExpressionWrapper> expressions, ASTNodeWrapper parent) {
		super(parent);
		this.expressions.addAll(expressions);
	}

	public ListExpressionWrapper(ListExpressionWrapper other, ASTNodeWrapper parent) {
		super(other, parent);
		expressions.addAll(other.expressions);
	}

	public ListExpressionWrapper(ListExpression list, ASTNodeWrapper parent) {
		this(list, list.getExpressions(), parent);
	}

	protected ListExpressionWrapper(Expression expression, List<Expression> items, ASTNodeWrapper parent) {
		super(expression, parent);
		items.forEach(item -> expressions.add(GroovyWrapperParser.toWrapper(item, this)));
	}

	public List<ExpressionWrapper> getExpressions() {
		return expressions;
	}

	public void addExpression(ExpressionWrapper expression) {
		expressions.add(expression);
	}

	protected String join(String delimiter) {
		return expressions.stream().map(ExpressionWrapper::getText).collect(Collectors.joining(delimiter));
	}

	@Override
	public String getText() {
		return "[" + join(", ") + "]";
	}
}
