/*
 * Maps the IDE's input value kind for an expression onto SingleVariableType, with one case for
 * each kind that has a matching constant.
 */
package com.belsatro.recorder.util;

import com.belsatro.recorder.core.constant.SingleVariableType;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ExpressionWrapper;
import com.kms.katalon.composer.testcase.model.InputValueType;
import com.kms.katalon.composer.testcase.util.AstInputValueTypeProvider;

public class VariableTypeProvider {

	/**
	 * Kinds that have no single variable type of their own, such as a method call, give OTHER.
	 */
	public static SingleVariableType getVariableTypeForASTNode(ExpressionWrapper expression) {
		InputValueType inputValueType = AstInputValueTypeProvider.getInputValueTypeForASTNode(expression);
		return switch (inputValueType) {
		case String -> SingleVariableType.STRING;
		case Number -> SingleVariableType.NUMBER;
		case Boolean -> SingleVariableType.BOOLEAN;
		case Null -> SingleVariableType.NULL;
		case GlobalVariable -> SingleVariableType.GLOBAL_VARIABLE;
		case TestObject -> SingleVariableType.TEST_OBJECT;
		case TestData -> SingleVariableType.TEST_DATA;
		case TestCase -> SingleVariableType.TEST_CASE;
		case Checkpoint -> SingleVariableType.CHECKPOINT;
		case WindowsObject -> SingleVariableType.WINDOWS_OBJECT;
		// The default branch also takes kinds without their own case, so they give OTHER rather
		// than failing the switch.
		default -> SingleVariableType.OTHER;
		};
	}
}
