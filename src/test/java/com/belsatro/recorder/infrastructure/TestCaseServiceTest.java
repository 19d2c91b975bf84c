/*
 * Tests TestCaseService against a temporary project with three test cases. Login has a script and
 * two variables, Blank has neither, and Broken has a script that does not parse. The reading tests
 * check reference ids, imports, variables and how failures surface. The generation tests check
 * statement text per platform, value coercion by parameter type, null results, and imports added
 * to the parsed script that openProject rebuilds before each test.
 */
package com.belsatro.recorder.infrastructure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.belsatro.recorder.core.constant.KeywordPlatform;
import com.belsatro.recorder.core.constant.ParameterType;
import com.belsatro.recorder.core.domain.exception.TestCaseException;
import com.belsatro.recorder.core.domain.model.BuiltinKeywordRef;
import com.belsatro.recorder.core.domain.model.IKeywordDefinition;
import com.belsatro.recorder.core.domain.model.IVariable;
import com.belsatro.recorder.core.domain.model.KeywordDefinition;
import com.belsatro.recorder.core.domain.model.SingleParameter;
import com.belsatro.recorder.core.domain.model.Step;
import com.belsatro.recorder.core.infrastructure.dto.ASTNodeWrapperAdapter;
import com.kms.katalon.composer.testcase.exceptions.GroovyParsingException;
import com.kms.katalon.composer.testcase.groovy.ast.ImportNodeWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.ScriptNodeWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.parser.GroovyWrapperParser;
import com.kms.katalon.entity.file.FileEntity;
import com.kms.katalon.entity.repository.WebElementEntity;
import com.kms.katalon.objectspy.element.WebElement;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TestCaseServiceTest {

	private static final String SCRIPT = """
			import internal.GlobalVariable as GlobalVariable
			import static com.kms.katalon.core.testobject.ObjectRepository.findTestObject

			WebUI.openBrowser(GlobalVariable.url)
			if (ready) {
				WebUI.click(findTestObject('Page/btn'))
			}
			CustomKeywords.'app.Account.login'('admin', 3)
			""";

	/**
	 * user's default is the Groovy text 'admin', read back as the string admin. retries is 3, read
	 * as the number 3, and is masked.
	 */
	private static final String METADATA = """
			<TestCaseEntity>
				<variable><id>1</id><name>user</name><defaultValue>'admin'</defaultValue><masked>false</masked></variable>
				<variable><id>2</id><name>retries</name><defaultValue>3</defaultValue><masked>true</masked></variable>
			</TestCaseEntity>
			""";

	@TempDir
	Path project;

	private final TestCaseService service = new TestCaseService(new VariableService());
	private final KeywordDefinitionProvider keywords = new KeywordDefinitionProvider();
	private ScriptNodeWrapper script;

	@BeforeEach
	void openProject() throws Exception {
		// Blank and Broken have empty metadata, and Blank has no script. Broken's script stops
		// mid-call, so it cannot be parsed.
		TestProject.open(project, "Test Cases/Login.tc", METADATA, "Scripts/Login/Script1.groovy", SCRIPT,
				"Test Cases/Blank.tc", "<TestCaseEntity/>", "Test Cases/Broken.tc", "<TestCaseEntity/>",
				"Scripts/Broken/Script2.groovy", "WebUI.click(");
		// Generation target: one statement and no imports, so imports() shows only what generation
		// adds.
		script = GroovyWrapperParser.parseGroovyScriptIntoNodeWrapper("WebUI.openBrowser('')");
	}

	/**
	 * Passes an empty element map, so test-object arguments stay as their raw ids inside
	 * findTestObject.
	 */
	private String step(KeywordPlatform platform, String keyword, Object... arguments) {
		IKeywordDefinition definition = keywords.lookup(platform, keyword, arguments.length);
		return service.generateTestStep(new Step(definition, Arrays.asList(arguments)), script, Map.of()).getText();
	}

	/**
	 * Builds a one-parameter WEB keyword by hand, to try a parameter name or type that the
	 * catalogue does not give that keyword.
	 */
	private static IKeywordDefinition definition(String keyword, String name, ParameterType type) {
		BuiltinKeywordRef ref = new BuiltinKeywordRef();
		ref.setName(keyword);
		ref.setPlatform(KeywordPlatform.WEB);
		SingleParameter parameter = new SingleParameter();
		parameter.setName(name);
		parameter.setType(type);
		KeywordDefinition definition = new KeywordDefinition();
		definition.setKeywordRef(ref);
		definition.addParameter(parameter);
		return definition;
	}

	private List<String> imports() {
		return script.getImports().stream().map(ImportNodeWrapper::getText).toList();
	}

	@Test
	void deserializesTheScriptsTopLevelStatementsByReferenceId() throws Exception {
		Map<String, ASTNodeWrapperAdapter> nodes = service.deserializeTestCase("Test Cases/Login");

		// Copying the key set checks the order too, so the map keeps script order.
		assertEquals(List.of("4:1", "5:1", "8:1"), List.copyOf(nodes.keySet()));
		assertEquals("WebUI.openBrowser(GlobalVariable.url)", nodes.get("4:1").getNode().getText());
		assertEquals("if (ready) {\n\tWebUI.click(findTestObject('Page/btn'))\n}", nodes.get("5:1").getNode().getText());
		assertEquals("CustomKeywords.'app.Account.login'('admin', 3)", nodes.get("8:1").getNode().getText());
		// A second read gives the same ids, because the ids come from statement positions.
		assertEquals(nodes.keySet(), service.deserializeTestCase("Test Cases/Login").keySet());
	}

	@Test
	void readsTheScriptsImports() throws Exception {
		assertEquals(List.of("import internal.GlobalVariable",
				"import static com.kms.katalon.core.testobject.ObjectRepository.findTestObject"),
				service.getImportNodeWrapper("Test Cases/Login").stream().map(ImportNodeWrapper::getText).toList());
		// Blank's missing script gives null, not an empty list.
		assertNull(service.getImportNodeWrapper("Test Cases/Blank"));
	}

	@Test
	void readsTheTestCasesVariables() throws Exception {
		List<IVariable> variables = service.getVariablesFromTestCase("Test Cases/Login");

		assertEquals(List.of("user", "retries"), variables.stream().map(IVariable::getName).toList());
		// Defaults come back as values, not as their Groovy text.
		assertEquals("admin", variables.get(0).getDefaultBindingValue());
		assertEquals(3, variables.get(1).getDefaultBindingValue());
		assertEquals(true, variables.get(1).isMasked());
	}

	@Test
	void missingTestCasesAndBrokenScriptsFail() {
		// A missing test case's exception carries another TestCaseException as its cause.
		TestCaseException missing = assertThrows(TestCaseException.class,
				() -> service.deserializeTestCase("Test Cases/Missing"));
		assertInstanceOf(TestCaseException.class, missing.getCause());
		assertThrows(TestCaseException.class, () -> service.getImportNodeWrapper("Test Cases/Missing"));
		assertThrows(TestCaseException.class, () -> service.getVariablesFromTestCase("Test Cases/Missing"));
		// deserializeTestCase lets the parse error through, while getImportNodeWrapper wraps it.
		assertThrows(GroovyParsingException.class, () -> service.deserializeTestCase("Test Cases/Broken"));
		assertInstanceOf(GroovyParsingException.class,
				assertThrows(TestCaseException.class, () -> service.getImportNodeWrapper("Test Cases/Broken")).getCause());
	}

	@Test
	void generatesAWebStepWithTheRecordedElementsRepositoryId() {
		WebElement element = new WebElement();
		element.setScriptId("txt_User");
		WebElementEntity entity = new WebElementEntity();
		entity.setIdForDisplay("Object Repository/Page_Login/txt_User");
		Map<WebElement, FileEntity> elements = Map.of(element, entity);
		// Two values for three parameters: the missing failure handling argument comes out as
		// STOP_ON_FAILURE, and the quote and backslash in the text are escaped in the output.
		Step step = new Step(keywords.lookup(KeywordPlatform.WEB, "setText", 3), List.of("txt_User", "it's \\ me"));

		// The WebElementEntity's display id replaces the recorded script id.
		assertEquals("WebUI.setText(findTestObject('Object Repository/Page_Login/txt_User'), 'it\\'s \\\\ me', "
				+ "FailureHandling.STOP_ON_FAILURE)", service.generateTestStep(step, script, elements).getText());
		// A plain FileEntity has no repository id to use, so the raw script id is kept.
		assertEquals("WebUI.setText(findTestObject('txt_User'), 'it\\'s \\\\ me', FailureHandling.STOP_ON_FAILURE)",
				service.generateTestStep(step, script, Map.of(element, new FileEntity())).getText());
	}

	@Test
	void theOverloadWithoutAnElementMapKeepsTheRawId() throws Exception {
		Step step = new Step(keywords.lookup(KeywordPlatform.WEB, "click", 1), List.of("btn_Login"));

		// The overload without an element map behaves like passing an empty map.
		assertEquals("WebUI.click(findTestObject('btn_Login'))", service.generateTestStep(step, script).getText());
	}

	@Test
	void generatesMobileDesktopAndCustomSteps() throws Exception {
		// Mobile wraps the id in findTestObject, desktop keeps 'edit' as a plain string, and
		// custom keywords are called through CustomKeywords.
		assertEquals("Mobile.tap(findTestObject('btn'), 5)", step(KeywordPlatform.MOBILE, "tap", "btn", 5));
		assertEquals("Windows.setText('edit', 'abc')", step(KeywordPlatform.DESKTOP, "setText", "edit", "abc"));
		TestProject.open(project, "Keywords/Account.groovy", "class Account { @Keyword def login(String user) {} }");
		// Reads the custom list again, because the lookup inside step searches only the cached
		// list.
		keywords.getCustomKeywordDefinitions();
		assertEquals("CustomKeywords.login('admin')", step(KeywordPlatform.CUSTOM, "login", "admin"));
	}

	@Test
	void stepsWithoutAMatchingBuiltInMethodGiveNull() {
		// Each of these gives null. comment is inherited, the hand-built openBrowser names its
		// parameter url rather than the rawUrl used below, and API keywords have no generated
		// statement.
		Step inherited = new Step(keywords.lookup(KeywordPlatform.WEB, "comment", 1), List.of("hello"));
		Step renamed = new Step(definition("openBrowser", "url", ParameterType.STRING), List.of("x"));
		Step api = new Step(keywords.lookup(KeywordPlatform.API, "sendRequest", 1), List.of("request"));

		assertNull(service.generateTestStep(inherited, script, Map.of()));
		assertNull(service.generateTestStep(renamed, script, Map.of()));
		assertNull(service.generateTestStep(api, script, Map.of()));
	}

	@Test
	void aMissingStringIsNullOnTheWebAndEmptyOnMobile() {
		// The cast makes the varargs hold one null element instead of passing a null array. A null
		// string is written as null on the web.
		assertEquals("WebUI.openBrowser(null)", step(KeywordPlatform.WEB, "openBrowser", (Object) null));
		// On mobile, the same missing string is written as ''.
		assertEquals("Mobile.startApplication('', true)",
				step(KeywordPlatform.MOBILE, "startApplication", null, true));
	}

	@Test
	void numbersAndBooleansAreCoercedFromTheRecordedValue() {
		// 7 stays 7.
		assertEquals("WebUI.waitForElementVisible(findTestObject('a'), 7)",
				step(KeywordPlatform.WEB, "waitForElementVisible", "a", 7));
		// 2.5 gets the d suffix.
		assertEquals("WebUI.waitForElementVisible(findTestObject('a'), 2.5d)",
				step(KeywordPlatform.WEB, "waitForElementVisible", "a", 2.5));
		// The string "7" is not read as a number, so it gives null.
		assertEquals("WebUI.waitForElementVisible(findTestObject('a'), null)",
				step(KeywordPlatform.WEB, "waitForElementVisible", "a", "7"));
		// Booleans accept TRUE in any case.
		assertEquals("WebUI.setChecked(findTestObject('a'), true)", step(KeywordPlatform.WEB, "setChecked", "a", "TRUE"));
		// 0 counts as false.
		assertEquals("WebUI.setChecked(findTestObject('a'), false)", step(KeywordPlatform.WEB, "setChecked", "a", 0));
		// Text that is not a boolean, such as yes, gives null.
		assertEquals("WebUI.setChecked(findTestObject('a'), null)", step(KeywordPlatform.WEB, "setChecked", "a", "yes"));
	}

	@Test
	void keysAndGlobalVariableValuesAddTheirImportOnce() {
		// Both keywords use openBrowser's rawUrl name so that the built-in method matches. The
		// KEYS and GLOBAL_VARIABLE types put the text in as an expression, not as a quoted string.
		Step keys = new Step(definition("openBrowser", "rawUrl", ParameterType.KEYS),
				List.of("Keys.chord(Keys.CONTROL, 'a')"));
		Step global = new Step(definition("openBrowser", "rawUrl", ParameterType.GLOBAL_VARIABLE),
				List.of("GlobalVariable.user"));

		assertEquals("WebUI.openBrowser(Keys.chord(Keys.CONTROL, 'a'))",
				service.generateTestStep(keys, script, Map.of()).getText());
		assertEquals("WebUI.openBrowser(GlobalVariable.user)",
				service.generateTestStep(global, script, Map.of()).getText());
		// Generating the global step a second time must not add its import again.
		service.generateTestStep(global, script, Map.of());
		// Imports are appended in the order they are first needed, Keys before GlobalVariable, and
		// each appears once.
		assertEquals(List.of("import org.openqa.selenium.Keys", "import internal.GlobalVariable"), imports());
	}

	@Test
	void rawValuesAreParsedAndBlankOnesGetTheTypesDefault() {
		// With no type, the raw text is parsed as a Groovy expression.
		assertEquals("[1, 'a']", service.getExpressionWrapper("[1, 'a']", null).getText());
		// Whitespace-only text counts as blank, so LIST gets its empty default.
		assertEquals("[]", service.getExpressionWrapper(" ", ParameterType.LIST).getText());
		assertEquals("[:]", service.getExpressionWrapper("", ParameterType.MAP).getText());
		// A null value counts as blank too, and FLOAT's default is 0.0f.
		assertEquals("0.0f", service.getExpressionWrapper(null, ParameterType.FLOAT).getText());
		assertEquals("''", service.getExpressionWrapper("", ParameterType.STRING).getText());
		// TEST_OBJECT and GLOBAL_VARIABLE keep their wrapper around a null value.
		assertEquals("findTestObject(null)", service.getExpressionWrapper("", ParameterType.TEST_OBJECT).getText());
		assertEquals("GlobalVariable.null", service.getExpressionWrapper("", ParameterType.GLOBAL_VARIABLE).getText());
		assertEquals("null", service.getExpressionWrapper("", ParameterType.CLOSURE).getText());
		// VOID has no default expression, and a blank value with no type gives nothing to parse,
		// so both are null.
		assertNull(service.getExpressionWrapper("", ParameterType.VOID));
		assertNull(service.getExpressionWrapper(" ", null));
	}
}
