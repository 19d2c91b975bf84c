// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast.expressions;

import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.parser.GroovyWrapperParser;

import org.codehaus.groovy.ast.expr.PropertyExpression;

/**
 * object.property; a null property renders as "null", as in GlobalVariable.null.
 */
public class PropertyExpressionWrapper extends ExpressionWrapper {

	private final ExpressionWrapper objectExpression;
	private final String property;

	public PropertyExpressionWrapper(String objectName, String property, ASTNodeWrapper parent) {
		super(parent);
		this.objectExpression = new VariableExpressionWrapper(objectName, this);
		this.property = property;
	}

	public PropertyExpressionWrapper(ASTNodeWrapper parent) {
		this("this", "class", parent);
	}

	public PropertyExpressionWrapper(PropertyExpressionWrapper other, ASTNodeWrapper parent) {
		super(other, parent);
		this.objectExpression = other.objectExpression;
		this.property = other.property;
	}

	public PropertyExpressionWrapper(PropertyExpression propertyExpression, ASTNodeWrapper parent) {
		super(propertyExpression, parent);
		this.objectExpression = GroovyWrapperParser.toWrapper(propertyExpression.getObjectExpression(), this);
		this.property = propertyExpression.getPropertyAsString();
	}

	public String getObjectExpressionAsString() {
		return objectExpression.getText();
	}

	public String getPropertyAsString() {
		return property;
	}

	@Override
	public String getText() {
		return getObjectExpressionAsString() + "." + property;
	}
}
