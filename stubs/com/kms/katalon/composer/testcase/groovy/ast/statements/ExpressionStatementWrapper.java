// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast.statements;

import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.parser.GroovyWrapperParser;

import org.codehaus.groovy.ast.stmt.ExpressionStatement;

public class ExpressionStatementWrapper extends StatementWrapper {

	private final ExpressionWrapper expression;

	public ExpressionStatementWrapper(ExpressionWrapper expression, ASTNodeWrapper parent) {
		super(parent);
		this.expression = expression;
	}

	public ExpressionStatementWrapper(ExpressionStatement statement, ASTNodeWrapper parent) {
		super(statement, parent);
		this.expression = GroovyWrapperParser.toWrapper(statement.getExpression(), this);
	}

	public ExpressionWrapper getExpression() {
		return expression;
	}

	@Override
	public String getText() {
		return expression.getText();
	}
}
