// Stand-in for the host IDE's keyword controller, which cannot be had here.
package com.kms.katalon.controller;

import com.kms.katalon.core.keyword.BuiltinKeywords;
import com.kms.katalon.core.mobile.keyword.MobileBuiltInKeywords;
import com.kms.katalon.core.webservice.keyword.WSBuiltInKeywords;
import com.kms.katalon.core.webui.keyword.WebUiBuiltInKeywords;
import com.kms.katalon.core.windows.keyword.WindowsBuiltinKeywords;
import com.kms.katalon.custom.keyword.KeywordClass;
import com.kms.katalon.custom.keyword.KeywordMethod;
import com.kms.katalon.custom.keyword.KeywordParameter;
import com.kms.katalon.entity.project.ProjectEntity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.codehaus.groovy.ast.MethodNode;
import org.codehaus.groovy.control.CompilationUnit;
import org.codehaus.groovy.control.Phases;
import org.codehaus.groovy.control.SourceUnit;

public class KeywordController {

	private static final KeywordController INSTANCE = new KeywordController();

	// The keyword classes and the names test scripts call them by.
	private static final Map<Class<?>, String> ALIASES = Map.of(WebUiBuiltInKeywords.class, "WebUI",
			MobileBuiltInKeywords.class, "Mobile", WSBuiltInKeywords.class, "WS", WindowsBuiltinKeywords.class,
			"Windows");

	public static KeywordController getInstance() {
		return INSTANCE;
	}

	/**
	 * The public static methods declared in the keyword class of that simple name, by name, then
	 * parameter count. Inherited ones are asked for under their own class.
	 */
	public List<KeywordMethod> getBuiltInKeywords(String simpleName) {
		return Stream.concat(Stream.of(BuiltinKeywords.class), ALIASES.keySet().stream())
				.filter(keywordClass -> keywordClass.getSimpleName().equals(simpleName))
				.flatMap(keywordClass -> Arrays.stream(keywordClass.getDeclaredMethods()))
				.filter(method -> Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers()))
				.sorted(Comparator.comparing(Method::getName).thenComparingInt(Method::getParameterCount))
				.map(method -> new KeywordMethod(method.getName(),
						Arrays.stream(method.getParameters())
								.map(parameter -> new KeywordParameter(parameter.getName(), parameter.getType()))
								.toArray(KeywordParameter[]::new),
						method.getReturnType()))
				.toList();
	}

	public KeywordClass getBuiltInKeywordClassByName(String className) {
		return ALIASES.entrySet().stream().filter(entry -> entry.getKey().getName().equals(className)).findFirst()
				.map(entry -> new KeywordClass(entry.getKey().getSimpleName(), entry.getValue())).orElse(null);
	}

	/**
	 * The @Keyword methods of the .groovy files under the project's Keywords folder, in path order.
	 * They are parsed only to conversion, so their type names stay as written.
	 */
	public List<MethodNode> getCustomKeywords(ProjectEntity project) {
		Path keywordsFolder = project.getFolder().resolve("Keywords");
		if (!Files.isDirectory(keywordsFolder)) {
			return List.of();
		}
		CompilationUnit unit = new CompilationUnit();
		List<SourceUnit> sources;
		try (Stream<Path> files = Files.walk(keywordsFolder)) {
			sources = files.filter(file -> file.toString().endsWith(".groovy")).sorted()
					.map(file -> unit.addSource(file.toFile())).toList();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		unit.compile(Phases.CONVERSION);
		return sources.stream().flatMap(source -> source.getAST().getClasses().stream())
				.flatMap(classNode -> classNode.getMethods().stream())
				.filter(method -> method.getAnnotations().stream()
						.anyMatch(annotation -> annotation.getClassNode().getNameWithoutPackage().equals("Keyword")))
				.toList();
	}
}
