/*
 * Test case operations the recorder relies on: reading a stored test case's script and variables
 * by test case id, such as "Test Cases/Login", and generating a recorded step's statement into a
 * parsed script.
 */
package com.belsatro.recorder.core.infrastructure;

import com.belsatro.recorder.core.constant.ParameterType;
import com.belsatro.recorder.core.domain.exception.TestCaseException;
import com.belsatro.recorder.core.domain.model.IStep;
import com.belsatro.recorder.core.domain.model.IVariable;
import com.belsatro.recorder.core.infrastructure.dto.ASTNodeWrapperAdapter;
import com.kms.katalon.composer.testcase.exceptions.GroovyParsingException;
import com.kms.katalon.composer.testcase.groovy.ast.ImportNodeWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.ScriptNodeWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.statements.ExpressionStatementWrapper;
import com.kms.katalon.entity.file.FileEntity;
import com.kms.katalon.objectspy.element.WebElement;

import java.util.List;
import java.util.Map;

public interface ITestCaseService {

	/**
	 * Keys are the "line:column" ids of the script's top-level statements, in script order. A
	 * missing test case throws TestCaseException, and a script that does not parse throws
	 * GroovyParsingException directly.
	 */
	Map<String, ASTNodeWrapperAdapter> deserializeTestCase(String testCaseId)
			throws IllegalArgumentException, GroovyParsingException, TestCaseException;

	List<IVariable> getVariablesFromTestCase(String testCaseId) throws TestCaseException;

	/**
	 * Null for a test case whose script gives no imports. Failures, parse errors included, arrive
	 * wrapped in TestCaseException.
	 */
	List<ImportNodeWrapper> getImportNodeWrapper(String testCaseId) throws TestCaseException;

	/**
	 * Returns null when no built-in method matches the keyword. The element map turns recorded
	 * script ids into repository ids, and parentNode gains any imports the statement needs, each
	 * only once.
	 */
	ExpressionStatementWrapper generateTestStep(IStep step, ScriptNodeWrapper parentNode,
			Map<WebElement, FileEntity> elementEntityMap);

	/**
	 * A blank or null raw value gives the type's default expression. The result is null when the
	 * type has none, or when a blank value comes with no type.
	 */
	ExpressionWrapper getExpressionWrapper(String rawValue, ParameterType parameterType);
}
