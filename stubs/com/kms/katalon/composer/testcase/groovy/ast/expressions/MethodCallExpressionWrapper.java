// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast.expressions;

import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.parser.GroovyWrapperParser;
import com.kms.katalon.groovy.util.GroovyStringUtil;

import javax.lang.model.SourceVersion;

import org.codehaus.groovy.ast.expr.MethodCallExpression;
import org.codehaus.groovy.ast.expr.TupleExpression;

/**
 * receiver.method(arguments); a call with an implicit receiver renders without one.
 */
public class MethodCallExpressionWrapper extends ExpressionWrapper {

	private final ExpressionWrapper objectExpression;
	private final String method;
	private final ArgumentListExpressionWrapper arguments;

	public MethodCallExpressionWrapper(String objectName, String method, ASTNodeWrapper parent) {
		super(parent);
		this.objectExpression = objectName != null ? new VariableExpressionWrapper(objectName, this) : null;
		this.method = method;
		this.arguments = new ArgumentListExpressionWrapper(this);
	}

	public MethodCallExpressionWrapper(Class<?> objectType, String method, ASTNodeWrapper parent) {
		super(parent);
		this.objectExpression = new ClassExpressionWrapper(objectType, this);
		this.method = method;
		this.arguments = new ArgumentListExpressionWrapper(this);
	}

	public MethodCallExpressionWrapper(ASTNodeWrapper parent) {
		this("this", "toString", parent);
	}

	public MethodCallExpressionWrapper(MethodCallExpressionWrapper other, ASTNodeWrapper parent) {
		super(other, parent);
		this.objectExpression = other.objectExpression;
		this.method = other.method;
		this.arguments = new ArgumentListExpressionWrapper(other.arguments, this);
	}

	public MethodCallExpressionWrapper(MethodCallExpression call, ASTNodeWrapper parent) {
		super(call, parent);
		this.objectExpression = call.isImplicitThis() ? null
				: GroovyWrapperParser.toWrapper(call.getObjectExpression(), this);
		this.method = call.getMethodAsString();
		this.arguments = new ArgumentListExpressionWrapper((TupleExpression) call.getArguments(), this);
	}

	public String getMethodAsString() {
		return method;
	}

	public ArgumentListExpressionWrapper getArguments() {
		return arguments;
	}

	@Override
	public String getText() {
		// A name that is no identifier, such as 'com.example.Keywords.login', stays quoted.
		String name = SourceVersion.isIdentifier(method) ? method : GroovyStringUtil.toGroovyStringFormat(method);
		return (objectExpression != null ? objectExpression.getText() + "." : "") + name + arguments.getText();
	}
}
