// Stand-in for the host IDE's web recorder, which cannot be had here.
package com.kms.katalon.composer.webui.recorder.action;

import com.kms.katalon.composer.testcase.groovy.ast.expressions.ConstantExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ExpressionWrapper;
import com.kms.katalon.composer.testcase.model.InputValueType;

/**
 * A recorded action's value for one parameter.
 */
public class HTMLActionParamValueType {

	private final InputValueType valueType;
	private final String paramName;
	private Object value;

	protected HTMLActionParamValueType(InputValueType valueType, String paramName) {
		this.valueType = valueType;
		this.paramName = paramName;
	}

	public static HTMLActionParamValueType newInstance(InputValueType valueType, String paramName) {
		return new HTMLActionParamValueType(valueType, paramName);
	}

	public void setValue(Object value) {
		this.value = value;
	}

	// The value as the argument expression; a null constant when no value is set.
	public ExpressionWrapper toExpressionWrapper() {
		return value instanceof ExpressionWrapper expression ? expression : new ConstantExpressionWrapper((Object) null);
	}
}
