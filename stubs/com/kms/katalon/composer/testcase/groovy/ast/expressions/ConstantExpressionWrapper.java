// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast.expressions;

import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;
import com.kms.katalon.groovy.util.GroovyStringUtil;

import java.math.BigInteger;

import org.codehaus.groovy.ast.expr.ConstantExpression;

public class ConstantExpressionWrapper extends ExpressionWrapper {

	private final Object value;

	public ConstantExpressionWrapper(Object value) {
		this(value, null);
	}

	public ConstantExpressionWrapper(Object value, ASTNodeWrapper parent) {
		super(parent);
		this.value = value;
	}

	// The null constant.
	public ConstantExpressionWrapper(ASTNodeWrapper parent) {
		this((Object) null, parent);
	}

	public ConstantExpressionWrapper(ConstantExpression constant, ASTNodeWrapper parent) {
		super(constant, parent);
		this.value = constant.getValue();
	}

	public Object getValue() {
		return value;
	}

	@Override
	public String getText() {
		if (value instanceof String string) {
			return GroovyStringUtil.toGroovyStringFormat(string);
		}
		// A suffix keeps the number's type when the text is read again.
		if (value instanceof Long) {
			return value + "L";
		}
		if (value instanceof Float) {
			return value + "f";
		}
		if (value instanceof Double) {
			return value + "d";
		}
		if (value instanceof BigInteger) {
			return value + "G";
		}
		return String.valueOf(value);
	}
}
