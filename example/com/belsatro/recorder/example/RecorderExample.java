/*
 * Runs the recorder services against a project from the command line. It opens the project first,
 * before any service is built or called. It then prints how many built-in keywords each platform
 * has, the custom keyword signatures, and the given test case's top-level statements, imports and
 * variables. When a step is given, the step flows through keyword lookup, then mapping of
 * test-object arguments to repository entries, then TestCaseService.generateTestStep on a freshly
 * parsed copy of the test case's script. The script's imports are printed afterwards, to show what
 * generation added.
 */
package com.belsatro.recorder.example;

import com.belsatro.recorder.core.constant.KeywordPlatform;
import com.belsatro.recorder.core.constant.ParameterType;
import com.belsatro.recorder.core.domain.model.IKeywordDefinition;
import com.belsatro.recorder.core.domain.model.IVariable;
import com.belsatro.recorder.core.domain.model.KeywordRef;
import com.belsatro.recorder.core.domain.model.SingleVariable;
import com.belsatro.recorder.core.domain.model.Step;
import com.belsatro.recorder.infrastructure.KeywordDefinitionProvider;
import com.belsatro.recorder.infrastructure.TestCaseService;
import com.belsatro.recorder.infrastructure.VariableService;
import com.belsatro.recorder.util.ParameterTypeConverter;
import com.kms.katalon.composer.testcase.groovy.ast.ImportNodeWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.ScriptNodeWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.parser.GroovyWrapperParser;
import com.kms.katalon.composer.testcase.groovy.ast.statements.ExpressionStatementWrapper;
import com.kms.katalon.controller.ProjectController;
import com.kms.katalon.controller.TestCaseController;
import com.kms.katalon.entity.file.FileEntity;
import com.kms.katalon.entity.repository.WebElementEntity;
import com.kms.katalon.entity.variable.VariableEntity;
import com.kms.katalon.objectspy.element.WebElement;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Does the host IDE's part: opens a project, creates the services as its injection would and
 * calls them. Arguments: project folder, test case id, then optionally a recorded step
 * "PLATFORM keyword arg…".
 */
public class RecorderExample {

	/**
	 * Needs at least the project folder and the test case id; with fewer arguments the array
	 * access throws ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) throws Exception {
		ProjectController.getInstance().openProject(Path.of(args[0]));
		VariableService variableService = new VariableService();
		TestCaseService testCaseService = new TestCaseService(variableService);
		KeywordDefinitionProvider keywordProvider = new KeywordDefinitionProvider();

		System.out.println("Built-in keywords:");
		// CUSTOM is left out here because custom keywords are printed separately below, with their
		// full signatures.
		for (KeywordPlatform platform : List.of(KeywordPlatform.WEB, KeywordPlatform.MOBILE, KeywordPlatform.API,
				KeywordPlatform.DESKTOP)) {
			System.out.println("  " + platform + ": " + keywordProvider.getKeywordDefinitions(platform).size());
		}
		System.out.println("Custom keywords:");
		keywordProvider.getCustomKeywordDefinitions().forEach(keyword -> System.out.println("  " + signature(keyword)));

		String testCaseId = args[1];
		System.out.println("Statements of " + testCaseId + ":");
		// Keys are "line:column" reference ids, so each printed line shows where a statement
		// starts next to its source text.
		testCaseService.deserializeTestCase(testCaseId)
				.forEach((refId, adapter) -> System.out.println("  " + refId + "  " + adapter.getNode().getText()));
		System.out.println("Imports:");
		printImports(testCaseService.getImportNodeWrapper(testCaseId));

		System.out.println("Variables (name, type, default, written back):");
		// The index loop pairs each variable with the entity at the same position. It relies on
		// parseToVariableEntities giving one entity per variable, in the same order.
		List<IVariable> variables = testCaseService.getVariablesFromTestCase(testCaseId);
		List<VariableEntity> entities = variableService.parseToVariableEntities(variables);
		for (int i = 0; i < variables.size(); i++) {
			IVariable variable = variables.get(i);
			// A null entry gets a placeholder line, and its entity is not read.
			System.out.println(variable == null ? "  (a variable whose default value gives no expression)"
					: "  %s  %s  %s  %s".formatted(variable.getName(), typeOf(variable), defaultOf(variable),
							entities.get(i).getDefaultValue()));
		}

		// More than three arguments means platform and keyword are both present. For example "proj
		// TC WEB closeBrowser" gives the step ["WEB", "closeBrowser"] with no arguments.
		if (args.length > 3) {
			recordStep(testCaseService, keywordProvider, testCaseId, Arrays.copyOfRange(args, 2, args.length));
		}
	}

	private static void recordStep(TestCaseService testCaseService, KeywordDefinitionProvider keywordProvider,
			String testCaseId, String[] step) throws Exception {
		// valueOf is case-sensitive and throws IllegalArgumentException for a name that is not a
		// KeywordPlatform constant.
		KeywordPlatform platform = KeywordPlatform.valueOf(step[0]);
		// A recorder hands typed values: whole numbers and true/false are not strings.
		List<Object> arguments = Arrays.stream(step, 2, step.length).map(RecorderExample::typed)
				.collect(Collectors.toList());
		System.out.println("Step: " + String.join(" ", step));
		// The lookup needs the keyword's exact name and the exact number of arguments given. A
		// name in the wrong case, or a count with no matching overload, ends here with the message
		// below.
		IKeywordDefinition keyword = keywordProvider.lookup(platform, step[1], arguments.size());
		if (keyword == null) {
			System.out.println("  no " + platform + " keyword " + step[1] + " takes " + arguments.size()
					+ " arguments");
			return;
		}
		System.out.println("  keyword: " + signature(keyword));

		// Each test-object argument is a recorded element saved in the object repository.
		Map<WebElement, FileEntity> elements = new HashMap<>();
		// Parameters and arguments are walked by the same index. The lookup matched the argument
		// count, so both lists have the same size.
		for (int i = 0; i < keyword.getParameters().size(); i++) {
			// Only String arguments become elements. A typed Integer or Boolean in a test-object
			// position is left as it is.
			if (ParameterTypeConverter.getParameterType(keyword.getParameters().get(i)) == ParameterType.TEST_OBJECT
					&& arguments.get(i) instanceof String scriptId) {
				WebElement element = new WebElement();
				element.setScriptId(scriptId);
				WebElementEntity entity = new WebElementEntity();
				// The display id is what ends up inside findTestObject. For example, the argument
				// btn_Login is written as findTestObject('Object Repository/btn_Login').
				entity.setIdForDisplay("Object Repository/" + scriptId);
				elements.put(element, entity);
			}
		}

		// The host has the test case's script open, and the step goes into it.
		byte[] contents = TestCaseController.getInstance().getTestCase(testCaseId).getScriptContents();
		// The script is read and parsed anew from the stored test case. Imports that
		// generateTestStep adds go into this in-memory tree only, and nothing here writes it back.
		ScriptNodeWrapper script = GroovyWrapperParser
				.parseGroovyScriptIntoNodeWrapper(new String(contents, StandardCharsets.UTF_8));
		ExpressionStatementWrapper statement = testCaseService.generateTestStep(new Step(keyword, arguments), script,
				elements);
		// generateTestStep gives null when no built-in method matches the keyword, for example for
		// API keywords.
		System.out.println(statement == null ? "  no statement was made for it"
				: "  statement: " + statement.getText());
		System.out.println("  imports after it:");
		printImports(script.getImports());
	}

	/**
	 * Only an optional minus followed by digits becomes an Integer, so "-12" gives -12, while
	 * "2.5" and "TRUE" stay strings. A digit string too large for an int throws
	 * NumberFormatException.
	 */
	private static Object typed(String argument) {
		if (argument.matches("-?\\d+")) {
			return Integer.valueOf(argument);
		}
		if (argument.equals("true") || argument.equals("false")) {
			return Boolean.valueOf(argument);
		}
		return argument;
	}

	/**
	 * Builds "name(param: TYPE, ...): RETURN" from the ref's name, each parameter's converted type
	 * and the ref's return type. The cast to KeywordRef throws ClassCastException for any other
	 * IKeywordRef implementation.
	 */
	private static String signature(IKeywordDefinition keyword) {
		return keyword.getParameters().stream()
				.map(parameter -> parameter.getName() + ": " + ParameterTypeConverter.getParameterType(parameter))
				.collect(Collectors.joining(", ", keyword.getKeywordRef().getName() + "(", "): "))
				+ ((KeywordRef) keyword.getKeywordRef()).getReturnType();
	}

	/**
	 * Some test cases give a null import list, and that prints nothing.
	 */
	private static void printImports(List<ImportNodeWrapper> imports) {
		(imports == null ? new ArrayList<ImportNodeWrapper>() : imports)
				.forEach(importNode -> System.out.println("    " + importNode.getText()));
	}

	/**
	 * For a SingleVariable this is its own type. Otherwise the simple class name is used without
	 * "Variable" and in upper case, so ListVariable gives LIST and MapVariable gives MAP.
	 */
	private static String typeOf(IVariable variable) {
		return variable instanceof SingleVariable single ? String.valueOf(single.getSingleType())
				: variable.getClass().getSimpleName().replace("Variable", "").toUpperCase();
	}

	/**
	 * List and map defaults are summarised by size, such as "3 items" or "0 entries"; any other
	 * value is printed as it is.
	 */
	private static Object defaultOf(IVariable variable) {
		Object value = variable.getDefaultBindingValue();
		if (value instanceof Collection<?> items) {
			return items.size() + " items";
		}
		return value instanceof Map<?, ?> entries ? entries.size() + " entries" : value;
	}
}
