// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast.expressions;

import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.parser.GroovyWrapperParser;

import org.codehaus.groovy.ast.expr.MapEntryExpression;

public class MapEntryExpressionWrapper extends ExpressionWrapper {

	private final ExpressionWrapper keyExpression;
	private final ExpressionWrapper valueExpression;

	public MapEntryExpressionWrapper(MapEntryExpression entry, ASTNodeWrapper parent) {
		super(entry, parent);
		this.keyExpression = GroovyWrapperParser.toWrapper(entry.getKeyExpression(), this);
		this.valueExpression = GroovyWrapperParser.toWrapper(entry.getValueExpression(), this);
	}

	public ExpressionWrapper getKeyExpression() {
		return keyExpression;
	}

	public ExpressionWrapper getValueExpression() {
		return valueExpression;
	}

	@Override
	public String getText() {
		return keyExpression.getText() + ": " + valueExpression.getText();
	}
}
