// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.util;

import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ConstantExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.MethodCallExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.parser.GroovyWrapperParser;

/**
 * The calls a script finds its project entities with, e.g. findTestObject('Page_Login/txt_User').
 */
public class AstEntityInputUtil {

	public static MethodCallExpressionWrapper createNewFindTestObjectMethodCall(String testObjectId,
			ASTNodeWrapper parent) {
		return findCall("findTestObject", testObjectId, "", parent);
	}

	public static MethodCallExpressionWrapper createNewFindTestObjectMethodCall(ASTNodeWrapper parent) {
		return createNewFindTestObjectMethodCall(null, parent);
	}

	public static MethodCallExpressionWrapper createNewFindWindowsObjectMethodCall(ASTNodeWrapper parent) {
		return findCall("findWindowsObject", null, "", parent);
	}

	public static MethodCallExpressionWrapper createNewFindTestCaseMethodCall(String testCaseId,
			ASTNodeWrapper parent) {
		return findCall("findTestCase", testCaseId, "", parent);
	}

	public static MethodCallExpressionWrapper createNewFindTestDataExpression(String testDataId,
			ASTNodeWrapper parent) {
		return findCall("findTestData", testDataId, "", parent);
	}

	public static MethodCallExpressionWrapper createNewGetTestDataValueExpression(String testDataId, int column,
			int row, ASTNodeWrapper parent) {
		return findCall("findTestData", testDataId, ".getValue(" + column + ", " + row + ")", parent);
	}

	public static MethodCallExpressionWrapper createNewFindCheckpointMethodCall(String checkpointId,
			ASTNodeWrapper parent) {
		return findCall("findCheckpoint", checkpointId, "", parent);
	}

	private static MethodCallExpressionWrapper findCall(String method, String id, String rest, ASTNodeWrapper parent) {
		String call = method + "(" + new ConstantExpressionWrapper(id).getText() + ")" + rest;
		return new MethodCallExpressionWrapper(
				(MethodCallExpressionWrapper) GroovyWrapperParser.parseGroovyScriptAndGetFirstExpression(call), parent);
	}
}
