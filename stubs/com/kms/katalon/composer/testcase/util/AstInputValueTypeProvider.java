// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.util;

import com.kms.katalon.composer.testcase.groovy.ast.expressions.BinaryExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ClassExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ClosureExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ClosureListExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ConstantExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ListExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.MapExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.MethodCallExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.PropertyExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.RangeExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.VariableExpressionWrapper;
import com.kms.katalon.composer.testcase.model.InputValueType;

import java.util.List;
import java.util.Map;

public class AstInputValueTypeProvider {

	// Checked in order: a closure list is a list too.
	private static final List<Map.Entry<Class<?>, InputValueType>> KINDS = List.of(
			Map.entry(ClosureListExpressionWrapper.class, InputValueType.ClosureList),
			Map.entry(ListExpressionWrapper.class, InputValueType.List),
			Map.entry(MapExpressionWrapper.class, InputValueType.Map),
			Map.entry(VariableExpressionWrapper.class, InputValueType.Variable),
			Map.entry(ClosureExpressionWrapper.class, InputValueType.Closure),
			Map.entry(BinaryExpressionWrapper.class, InputValueType.Binary),
			Map.entry(RangeExpressionWrapper.class, InputValueType.Range),
			Map.entry(ClassExpressionWrapper.class, InputValueType.Class));

	/**
	 * Null for an expression of a kind it does not know.
	 */
	public static InputValueType getInputValueTypeForASTNode(ExpressionWrapper expression) {
		if (expression instanceof ConstantExpressionWrapper constant) {
			Object value = constant.getValue();
			if (value == null) {
				return InputValueType.Null;
			}
			return value instanceof String ? InputValueType.String
					: value instanceof Number ? InputValueType.Number
							: value instanceof Boolean ? InputValueType.Boolean : null;
		}
		if (expression instanceof PropertyExpressionWrapper property) {
			return "GlobalVariable".equals(property.getObjectExpressionAsString()) ? InputValueType.GlobalVariable
					: InputValueType.Property;
		}
		if (expression instanceof MethodCallExpressionWrapper call) {
			return switch (call.getMethodAsString()) {
			case "findTestObject" -> InputValueType.TestObject;
			case "findTestData" -> InputValueType.TestData;
			case "findTestCase" -> InputValueType.TestCase;
			case "findCheckpoint" -> InputValueType.Checkpoint;
			case "findWindowsObject" -> InputValueType.WindowsObject;
			default -> InputValueType.MethodCall;
			};
		}
		return KINDS.stream().filter(kind -> kind.getKey().isInstance(expression)).map(Map.Entry::getValue)
				.findFirst().orElse(null);
	}
}
