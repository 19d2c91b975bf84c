/*
 * Builds and caches keyword definitions for each keyword platform. It turns built-in keyword
 * classes and the current project's custom keyword methods into definitions that carry typed
 * parameters and a return type. The constructor maps each platform to a loader.
 * getKeywordDefinitions runs a platform's loader once and keeps the result in keywordMap, and both
 * lookup overloads read that cached list. Only the CUSTOM entry is replaced later, by
 * getCustomKeywordDefinitions. Built-in classes are read by reflection up their superclass chain,
 * while custom keywords are mapped from Groovy AST method nodes by simple class name.
 */
package com.belsatro.recorder.infrastructure;

import com.belsatro.recorder.core.constant.KeywordPlatform;
import com.belsatro.recorder.core.domain.model.ArrayParameter;
import com.belsatro.recorder.core.domain.model.BuiltinKeywordRef;
import com.belsatro.recorder.core.domain.model.CustomKeywordRef;
import com.belsatro.recorder.core.domain.model.IKeywordDefinition;
import com.belsatro.recorder.core.domain.model.IKeywordRef;
import com.belsatro.recorder.core.domain.model.IParameter;
import com.belsatro.recorder.core.domain.model.KeywordDefinition;
import com.belsatro.recorder.core.domain.model.ListParameter;
import com.belsatro.recorder.core.domain.model.SingleParameter;
import com.belsatro.recorder.core.infrastructure.IKeywordDefinitionProvider;
import com.belsatro.recorder.util.ParameterTypeConverter;
import com.kms.katalon.controller.KeywordController;
import com.kms.katalon.controller.ProjectController;
import com.kms.katalon.core.mobile.keyword.MobileBuiltInKeywords;
import com.kms.katalon.core.model.FailureHandling;
import com.kms.katalon.core.webservice.keyword.WSBuiltInKeywords;
import com.kms.katalon.core.webui.keyword.WebUiBuiltInKeywords;
import com.kms.katalon.core.windows.keyword.WindowsBuiltinKeywords;
import com.kms.katalon.custom.keyword.KeywordMethod;
import com.kms.katalon.custom.keyword.KeywordParameter;
import com.kms.katalon.entity.project.ProjectEntity;

import groovy.lang.GroovyObject;

import jakarta.inject.Singleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.MethodNode;
import org.codehaus.groovy.ast.Parameter;
import org.eclipse.e4.core.di.annotations.Creatable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("restriction")
@Creatable
@Singleton
public class KeywordDefinitionProvider implements IKeywordDefinitionProvider {

	private final Logger logger = LoggerFactory.getLogger(KeywordDefinitionProvider.class);

	/**
	 * One loader per platform; Map.of makes this fixed, and a platform missing here gets an empty
	 * list from getKeywordDefinitions.
	 */
	private final Map<KeywordPlatform, Supplier<List<IKeywordDefinition>>> loaders;
	/**
	 * Filled lazily by getKeywordDefinitions; getCustomKeywordDefinitions overwrites the CUSTOM
	 * entry with a freshly loaded list.
	 */
	private final Map<KeywordPlatform, List<IKeywordDefinition>> keywordMap = new EnumMap<>(KeywordPlatform.class);

	public KeywordDefinitionProvider() {
		this.loaders = Map.of(KeywordPlatform.MOBILE, () -> parseBuiltinClass(MobileBuiltInKeywords.class),
				KeywordPlatform.WEB, () -> parseBuiltinClass(WebUiBuiltInKeywords.class), KeywordPlatform.API,
				() -> parseBuiltinClass(WSBuiltInKeywords.class), KeywordPlatform.DESKTOP,
				() -> parseBuiltinClass(WindowsBuiltinKeywords.class), KeywordPlatform.CUSTOM,
				this::getCustomKeywords);
	}

	/**
	 * Concatenates WEB, MOBILE, API and DESKTOP in that order, loading and caching each on first
	 * use; custom keywords are not included.
	 */
	public List<IKeywordDefinition> getBuiltInKeywordDefinitions() {
		return Stream.of(KeywordPlatform.WEB, KeywordPlatform.MOBILE, KeywordPlatform.API, KeywordPlatform.DESKTOP)
				.flatMap(platform -> getKeywordDefinitions(platform).stream()).toList();
	}

	/**
	 * Reads the current project's custom keyword method nodes and skips null nodes. A node whose
	 * conversion throws is logged and left out, so the list holds only fully converted keywords.
	 */
	private List<IKeywordDefinition> getCustomKeywords() {
		List<IKeywordDefinition> keywordDefinitions = new ArrayList<>();
		ProjectEntity projectEntity = ProjectController.getInstance().getCurrentProject();

		List<MethodNode> methodNodes = KeywordController.getInstance().getCustomKeywords(projectEntity);

		for (MethodNode methodNode : methodNodes) {
			if (methodNode == null) {
				continue;
			}
			try {
				KeywordDefinition keywordDefinition = new KeywordDefinition();
				CustomKeywordRef customKeywordRef = new CustomKeywordRef();
				customKeywordRef.setPlatform(KeywordPlatform.CUSTOM);
				customKeywordRef.setName(methodNode.getName());
				keywordDefinition.setKeywordRef(customKeywordRef);
				for (Parameter kp : methodNode.getParameters()) {
					IParameter parameter = null;
					ClassNode classNode = kp.getType();
					// Arrays take their item type from the component's simple name. A type whose
					// simple name is exactly "List" becomes a list of Object items, and any other
					// type becomes a single parameter typed by its simple name.
					if (classNode.isArray()) {
						ArrayParameter arrayParam = new ArrayParameter();
						arrayParam.setName(kp.getName());
						var componentClassNode = classNode.getComponentType();
						arrayParam.setItemType(ParameterTypeConverter
								.convertClassNameToParameterType(componentClassNode.getNameWithoutPackage()));

						parameter = arrayParam;

					} else if (classNode.getNameWithoutPackage().equals("List")) {
						// TODO need to analyze the list type
						ListParameter listParam = new ListParameter();
						listParam.setName(kp.getName());
						listParam.setItemType(ParameterTypeConverter.toParameterType(Object.class));
						parameter = listParam;
					} else {
						SingleParameter singleParam = new SingleParameter();
						singleParam.setName(kp.getName());
						singleParam.setType(
								ParameterTypeConverter.convertClassNameToParameterType(classNode.getNameWithoutPackage()));
						parameter = singleParam;
					}
					if (parameter != null) {
						keywordDefinition.addParameter(parameter);
					}
				}
				// The return type is converted last, so if it fails the catch drops the whole
				// keyword. Built-in keywords differ here: there the failure is only logged.
				ClassNode returnType = methodNode.getReturnType();
				customKeywordRef.setReturnType(
						ParameterTypeConverter.convertClassNameToParameterType(returnType.getNameWithoutPackage()));
				keywordDefinitions.add(keywordDefinition);
			} catch (Exception e) {
				logger.warn(String.format("Failed to convert custom keyword: %s. ", methodNode.getName()), e);
			}

		}
		return keywordDefinitions;
	}

	/**
	 * The loader runs only on the first request for a platform. Its result is cached, including
	 * the empty list returned after an IllegalArgumentException, so a failed load is not retried.
	 */
	public List<IKeywordDefinition> getKeywordDefinitions(KeywordPlatform platform) {
		return keywordMap.computeIfAbsent(platform, p -> {
			Supplier<List<IKeywordDefinition>> loader = loaders.get(p);
			if (loader == null) {
				logger.warn("No loader found for platform {}", p);
				return Collections.emptyList();
			}
			logger.trace("Loading keyword definitions for platform {}", p);
			try {
				return Collections.unmodifiableList(loader.get());
			} catch (IllegalArgumentException e) {
				return new ArrayList<>();
			}
		});
	}

	/**
	 * Always reloads from the project, bypassing the cache. The new list replaces the CUSTOM
	 * entry, unwrapped, so later lookups see it.
	 */
	public List<IKeywordDefinition> getCustomKeywordDefinitions() {
		List<IKeywordDefinition> keywordDefinitions = getCustomKeywords();
		keywordMap.put(KeywordPlatform.CUSTOM, keywordDefinitions);
		return keywordDefinitions;
	}

	/**
	 * Matches on name only, ignoring case and argument count; the first match in list order wins.
	 */
	public IKeywordDefinition lookup(KeywordPlatform platform, String name) {
		var definitions = getKeywordDefinitions(platform);

		if (definitions == null || definitions.isEmpty()) {
			return null;
		}

		return lookupInList(definitions, name);
	}

	@Override
	public IKeywordDefinition lookup(KeywordPlatform platform, String name, int argCount) {
		var definitions = getKeywordDefinitions(platform);

		if (definitions == null || definitions.isEmpty()) {
			return null;
		}

		return lookupInList(definitions, name, argCount);
	}

	/**
	 * Entries with a null keyword ref are skipped. A null name throws NullPointerException as soon
	 * as the list is non-empty.
	 */
	private IKeywordDefinition lookupInList(List<IKeywordDefinition> keywordDefinitions, String name) {
		return keywordDefinitions.stream().filter(kd -> {
			IKeywordRef ref = kd.getKeywordRef();
			if (ref != null && name.equalsIgnoreCase(ref.getName())) {
				return true;
			}
			return false;
		}).findFirst().orElse(null);
	}

	/**
	 * Requires an exact, case-sensitive name and a parameter count equal to argCount. For example,
	 * a built-in keyword with (TestObject, FailureHandling) has two parameters, so it matches only
	 * when argCount is 2.
	 */
	private IKeywordDefinition lookupInList(List<IKeywordDefinition> keywordDefinitions, String name, int argCount) {
		return keywordDefinitions.stream().filter(kd -> {
			IKeywordRef ref = kd.getKeywordRef();
			if (ref != null && name.equals(ref.getName()) && kd.getParameters().size() == argCount) {
				return true;
			}
			return false;
		}).findFirst().orElse(null);
	}

	@SuppressWarnings("restriction")
	private List<IKeywordDefinition> parseBuiltinClass(Class<?> clazz) {
		List<IKeywordDefinition> keywords = new ArrayList<>();

		Class<?> current = clazz;

		// Stops at Object or GroovyObject, or when the chain ends.
		while (current != null && current != Object.class && current != GroovyObject.class) {
			try {
				String simpleName = current.getSimpleName();

				List<KeywordMethod> keywordMethods = KeywordController.getInstance().getBuiltInKeywords(simpleName);

				if (keywordMethods == null || keywordMethods.isEmpty()) {
					logger.warn("No keyword methods found for class: {}", simpleName);
					// Must advance before continue, because the continue skips the advance at the
					// bottom of the loop; without it the loop would never end.
					current = current.getSuperclass();
					continue;
				}

				for (KeywordMethod keywordMethod : keywordMethods) {
					KeywordDefinition keywordDefinition = new KeywordDefinition();
					BuiltinKeywordRef builtinKeywordRef = new BuiltinKeywordRef();
					builtinKeywordRef.setName(keywordMethod.getName());

					// For example, starting from WebUiBuiltInKeywords, every keyword in the walk
					// is tagged WEB.
					if (MobileBuiltInKeywords.class.isAssignableFrom(clazz)) {
						builtinKeywordRef.setPlatform(KeywordPlatform.MOBILE);
					} else if (WebUiBuiltInKeywords.class.isAssignableFrom(clazz)) {
						builtinKeywordRef.setPlatform(KeywordPlatform.WEB);
					} else if (WSBuiltInKeywords.class.isAssignableFrom(clazz)) {
						builtinKeywordRef.setPlatform(KeywordPlatform.API);
					} else if (WindowsBuiltinKeywords.class.isAssignableFrom(clazz)) {
						builtinKeywordRef.setPlatform(KeywordPlatform.DESKTOP);
					} else {
						builtinKeywordRef.setPlatform(KeywordPlatform.CUSTOM);
					}

					keywordDefinition.setKeywordRef(builtinKeywordRef);

					KeywordParameter[] keywordParameters = keywordMethod.getParameters();
					if (keywordParameters != null) {
						// A keyword whose only parameter is FailureHandling is dropped entirely,
						// because the continue skips the rest of this iteration, including the
						// add. When FailureHandling sits beside other parameters, it is kept and
						// counted.
						if (keywordParameters.length == 1) {
							KeywordParameter kp = keywordParameters[0];
							if (kp.getType() == FailureHandling.class) {
								continue; // skip keywords whose only parameter is the failure handling
							}
						}

						for (KeywordParameter kp : keywordParameters) {
							IParameter parameter = null;
							Class<?> rawType = kp.getType();
							// Arrays use the component class as item type, and any List
							// implementation becomes a list of Object items.
							if (rawType.isArray()) {
								ArrayParameter arrayParam = new ArrayParameter();
								arrayParam.setName(kp.getName());
								arrayParam.setItemType(ParameterTypeConverter.toParameterType(rawType.getComponentType()));

								parameter = arrayParam;

							} else if (List.class.isAssignableFrom(rawType)) {
								ListParameter listParam = new ListParameter();
								listParam.setName(kp.getName());
								listParam.setItemType(ParameterTypeConverter.toParameterType(Object.class));
								parameter = listParam;
							} else {
								SingleParameter singleParam = new SingleParameter();
								singleParam.setName(kp.getName());
								singleParam.setType(ParameterTypeConverter.toParameterType(rawType));
								parameter = singleParam;
							}

							if (parameter != null) {
								keywordDefinition.addParameter(parameter);
							}
						}
					}

					Class<?> returnType = keywordMethod.getReturnType();
					// An unsupported return type is only logged; the keyword is still added
					// without a return type.
					try {
						builtinKeywordRef.setReturnType(ParameterTypeConverter.toParameterType(returnType));
					} catch (IllegalArgumentException e) {
						logger.error("Unsupported return type for keyword: {}.{}: {}", simpleName,
								keywordMethod.getName(), returnType.getName(), e);
					}

					keywords.add(keywordDefinition);
				}

			} catch (Exception e) {
				// Keywords already added from this class stay in the list, and the walk goes on to
				// the superclass.
				logger.error("Error while parsing built-in class: {}", clazz.getSimpleName(), e);
			}
			current = current.getSuperclass();
		}

		return keywords;
	}
}
