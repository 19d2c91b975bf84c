/*
 * Covers the keyword catalogue: per-platform built-in lists and their order, the keywords left
 * out, custom keywords read from a temporary project's Keywords folder, what is cached, and both
 * lookup forms. JUnit makes a new instance for each test, so every test starts with a fresh
 * provider and empty caches.
 */
package com.belsatro.recorder.infrastructure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belsatro.recorder.core.constant.KeywordPlatform;
import com.belsatro.recorder.core.constant.ParameterType;
import com.belsatro.recorder.core.domain.model.ArrayParameter;
import com.belsatro.recorder.core.domain.model.IKeywordDefinition;
import com.belsatro.recorder.core.domain.model.KeywordRef;
import com.belsatro.recorder.core.domain.model.ListParameter;
import com.belsatro.recorder.core.domain.model.SingleParameter;
import com.belsatro.recorder.util.ParameterTypeConverter;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KeywordDefinitionProviderTest {

	/**
	 * One annotated method and one plain one, so only login should be listed. Its parameters cover
	 * a single value, an array and a generic list.
	 */
	private static final String KEYWORDS = """
			import com.kms.katalon.core.annotation.Keyword
			class Account {
				@Keyword
				boolean login(String user, TestObject[] fields, List<String> roles) { true }
				String helper(String text) { text }
			}
			""";

	@TempDir
	Path project;

	private final KeywordDefinitionProvider provider = new KeywordDefinitionProvider();

	private static List<String> names(List<IKeywordDefinition> definitions) {
		return definitions.stream().map(definition -> definition.getKeywordRef().getName()).toList();
	}

	private static List<ParameterType> types(IKeywordDefinition definition) {
		return definition.getParameters().stream().map(ParameterTypeConverter::getParameterType).toList();
	}

	@Test
	void catalogueListsEachPlatformsBuiltInKeywords() {
		List<IKeywordDefinition> all = provider.getBuiltInKeywordDefinitions();
		List<IKeywordDefinition> web = provider.getKeywordDefinitions(KeywordPlatform.WEB);

		// WEB definitions open the full list, and the four platform sizes add up to it, so the
		// full list is the platform lists joined with nothing else.
		assertEquals(web, all.subList(0, web.size()));
		assertEquals(all.size(), web.size() + provider.getKeywordDefinitions(KeywordPlatform.MOBILE).size()
				+ provider.getKeywordDefinitions(KeywordPlatform.API).size()
				+ provider.getKeywordDefinitions(KeywordPlatform.DESKTOP).size());
		// The three-parameter setText ends in FAILURE_HANDLING; the two-parameter overload is
		// checked in the lookup tests.
		IKeywordDefinition setText = provider.lookup(KeywordPlatform.WEB, "setText", 3);
		assertEquals(List.of(ParameterType.TEST_OBJECT, ParameterType.STRING, ParameterType.FAILURE_HANDLING),
				types(setText));
		assertEquals(ParameterType.VOID, ((KeywordRef) setText.getKeywordRef()).getReturnType());
		assertEquals(ParameterType.STRING,
				((KeywordRef) provider.lookup(KeywordPlatform.WEB, "getText").getKeywordRef()).getReturnType());
		// The second parameter of selectOptionsByIndex is an array whose items are INTEGER.
		assertEquals(ParameterType.INTEGER, ((ArrayParameter) provider.lookup(KeywordPlatform.WEB,
				"selectOptionsByIndex").getParameters().get(1)).getItemType());
		// verifyOptionsPresent's second parameter converts to LIST.
		assertEquals(ParameterType.LIST, types(provider.lookup(KeywordPlatform.WEB, "verifyOptionsPresent")).get(1));
		// The ref keeps the platform of the catalogue it was looked up in.
		assertEquals(KeywordPlatform.API, provider.lookup(KeywordPlatform.API, "sendRequest").getKeywordRef()
				.getPlatform());
	}

	@Test
	void keywordsWhoseOnlyParameterIsFailureHandlingAreLeftOut() {
		// closeBrowser is expected to be absent because its only parameter is failure handling;
		// openBrowser and delay take other parameters too.
		List<String> web = names(provider.getKeywordDefinitions(KeywordPlatform.WEB));

		assertTrue(web.contains("openBrowser"));
		assertTrue(!web.contains("closeBrowser"));
		assertTrue(web.contains("delay"));
	}

	@Test
	void inheritedKeywordsComeAfterTheSubclassesWithItsPlatform() {
		List<IKeywordDefinition> mobile = provider.getKeywordDefinitions(KeywordPlatform.MOBILE);

		// The mobile class's own keywords come first, then the inherited comment and delay. All of
		// them are tagged MOBILE, not the platform of the class they come from.
		assertEquals(List.of("getDeviceName", "setText", "startApplication", "tap", "comment", "delay"), names(mobile));
		assertTrue(mobile.stream().allMatch(keyword -> keyword.getKeywordRef().getPlatform() == KeywordPlatform.MOBILE));
	}

	@Test
	void customCatalogueReadsTheProjectsKeywordSources() throws Exception {
		TestProject.open(project, "Keywords/app/Account.groovy", KEYWORDS);

		List<IKeywordDefinition> custom = provider.getCustomKeywordDefinitions();

		// helper has no @Keyword annotation, so only login is read.
		assertEquals(List.of("login"), names(custom));
		IKeywordDefinition login = custom.get(0);
		assertEquals(KeywordPlatform.CUSTOM, login.getKeywordRef().getPlatform());
		assertEquals(List.of(ParameterType.STRING, ParameterType.ARRAY, ParameterType.LIST), types(login));
		assertEquals(ParameterType.TEST_OBJECT, ((ArrayParameter) login.getParameters().get(1)).getItemType());
		// A List<String> parameter gets VARIABLE items, not STRING.
		assertEquals(ParameterType.VARIABLE, ((ListParameter) login.getParameters().get(2)).getItemType());
		assertEquals(ParameterType.BOOLEAN, ((KeywordRef) login.getKeywordRef()).getReturnType());

		// A second source file adds pick after login, and its raw java.util.List parameter still
		// becomes a ListParameter.
		TestProject.open(project, "Keywords/app/Pick.groovy", "class Pick { @Keyword def pick(java.util.List items) {} }");
		assertInstanceOf(ListParameter.class, provider.getCustomKeywordDefinitions().get(1).getParameters().get(0));
	}

	@Test
	void customKeywordsReloadOnEachCallWhileLookupsUseTheCachedList() throws Exception {
		TestProject.open(project, "Keywords/app/Account.groovy", KEYWORDS);
		List<IKeywordDefinition> first = provider.getCustomKeywordDefinitions();
		List<IKeywordDefinition> web = provider.getKeywordDefinitions(KeywordPlatform.WEB);

		TestProject.open(project, "Keywords/app/More.groovy", "class More { @Keyword def logout() {} }");

		// getKeywordDefinitions(CUSTOM) returns the very list from the last
		// getCustomKeywordDefinitions call, and lookup searches that list. So logout stays unknown
		// until the custom list is read again.
		assertSame(first, provider.getKeywordDefinitions(KeywordPlatform.CUSTOM));
		assertNull(provider.lookup(KeywordPlatform.CUSTOM, "logout", 0));
		assertEquals(List.of("login", "logout"), names(provider.getCustomKeywordDefinitions()));
		assertEquals("logout", provider.lookup(KeywordPlatform.CUSTOM, "logout", 0).getKeywordRef().getName());
		// Built-in lists are also cached: the same WEB list comes back across calls.
		assertSame(web, provider.getKeywordDefinitions(KeywordPlatform.WEB));
	}

	@Test
	void lookupByNameIgnoresCaseAndTakesTheFirstOverload() {
		// Without a count, the name matches in any case and the first overload wins, which here is
		// the two-parameter setText.
		IKeywordDefinition setText = provider.lookup(KeywordPlatform.WEB, "SETTEXT");

		assertEquals(2, setText.getParameters().size());
		assertNull(provider.lookup(KeywordPlatform.WEB, "noSuchKeyword"));
	}

	@Test
	void lookupByCountNeedsTheExactNameAndCount() {
		assertEquals(3, provider.lookup(KeywordPlatform.WEB, "setText", 3).getParameters().size());
		assertEquals("text", provider.lookup(KeywordPlatform.WEB, "setText", 2).getParameters().get(1).getName());
		// With a count, the name must match in case too, and a count that no overload has gives
		// null.
		assertNull(provider.lookup(KeywordPlatform.WEB, "SETTEXT", 2));
		assertNull(provider.lookup(KeywordPlatform.WEB, "setText", 1));
		// Desktop click's one parameter is a plain single parameter, not a container.
		assertEquals(SingleParameter.class,
				provider.lookup(KeywordPlatform.DESKTOP, "click", 1).getParameters().get(0).getClass());
	}
}
