/*
 * Converts between the recorder's ParameterType values and the Java classes, class simple names
 * and parameter model objects that stand for them. toClass goes from a type to a class,
 * toParameterType goes from a class back to a type by exact identity,
 * convertClassNameToParameterType does the same from a bare simple-name string, and
 * getParameterType reads the type off an IParameter model instance. All methods are static and
 * keep no state, so they can be called in any order. The mappings are not exact inverses: several
 * types share Object.class, and unknown input is handled differently by each method.
 */
package com.belsatro.recorder.util;

import com.belsatro.recorder.core.constant.ParameterType;
import com.belsatro.recorder.core.domain.model.ArrayParameter;
import com.belsatro.recorder.core.domain.model.IParameter;
import com.belsatro.recorder.core.domain.model.ListParameter;
import com.belsatro.recorder.core.domain.model.MapParameter;
import com.belsatro.recorder.core.domain.model.SingleParameter;
import com.kms.katalon.core.checkpoint.Checkpoint;
import com.kms.katalon.core.model.FailureHandling;
import com.kms.katalon.core.testcase.TestCase;
import com.kms.katalon.core.testdata.TestData;
import com.kms.katalon.core.testng.keyword.JUnitRunnerResult;
import com.kms.katalon.core.testng.keyword.TestNGRunnerResult;
import com.kms.katalon.core.testobject.RequestObject;
import com.kms.katalon.core.testobject.ResponseObject;
import com.kms.katalon.core.testobject.TestObject;
import com.kms.katalon.core.testobject.WindowsTestObject;
import com.kms.katalon.core.windows.model.StringMatchingStrategy;

import io.appium.java_client.windows.WindowsDriver;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;
import java.util.Map;

import org.openqa.selenium.Rectangle;
import org.openqa.selenium.WebElement;

/**
 * Static-only helper; it holds no fields, so nothing is shared between calls.
 */
public class ParameterTypeConverter {

	/**
	 * Returns the primitive class for VOID, INTEGER, BOOLEAN, FLOAT, DOUBLE and LONG, so
	 * reflective lookups against these need primitive parameter signatures; NUMBER alone gets a
	 * reference class. A null type makes the enum switch throw NullPointerException.
	 */
	public static Class<?> toClass(ParameterType type) {
		switch (type) {
			case VOID:
				return void.class;
			case STRING:
				return String.class;
			case NUMBER:
				return Number.class;
			case INTEGER:
				return int.class;
			case BOOLEAN:
				return boolean.class;
			// NULL maps to the boxed Void class, not void.class, so it stays distinct from VOID;
			// toParameterType turns Void.class back into NULL.
			case NULL:
				return Void.class;
			// VARIABLE, GLOBAL_VARIABLE and TEST_DATA_VALUE all collapse to Object.class, and
			// toParameterType(Object.class) yields VARIABLE, so a round trip of GLOBAL_VARIABLE or
			// TEST_DATA_VALUE comes back as VARIABLE.
			case VARIABLE:
			case GLOBAL_VARIABLE:
				return Object.class;
			case LIST:
				return List.class;
			case MAP:
				return Map.class;
			case TEST_DATA_VALUE:
				return Object.class;
			case TEST_CASE:
				return TestCase.class;
			case TEST_OBJECT:
				return TestObject.class;
			case TEST_DATA:
				return TestData.class;
			case CHECKPOINT:
				return Checkpoint.class;
			case COLOR:
				return Color.class;
			case RECTANGLE:
				return Rectangle.class;
			case FLOAT:
				return float.class;
			case DOUBLE:
				return double.class;
			case LONG:
				return long.class;
			case FAILURE_HANDLING:
				return FailureHandling.class;
			case WEB_ELEMENT:
				return WebElement.class;
			case REQUEST_OBJECT:
				return RequestObject.class;
			case RESPONSE_OBJECT:
				return ResponseObject.class;
			case WINDOWS_TEST_OBJECT:
				return WindowsTestObject.class;
			case WINDOWS_DRIVER:
				return WindowsDriver.class;
			case DESKTOP_STRING_MATCHING_STRATEGY:
				return StringMatchingStrategy.class;
			case JUNIT_RUNNER_RESULT:
				return JUnitRunnerResult.class;
			case TESTNG_RUNNER_RESULT:
				return TestNGRunnerResult.class;
			// Any constant not listed above, such as ARRAY or OTHER, falls back to Object.class
			// instead of failing.
			default:
				return Object.class;
		}
	}

	/**
	 * Maps a class to its ParameterType by exact identity, so subtypes are not recognised:
	 * ArrayList or HashMap throw rather than yielding LIST or MAP. Primitives and their wrappers
	 * share one type, but void gives VOID and Void gives NULL. Null gives NULL; any class not
	 * listed throws IllegalArgumentException.
	 */
	public static ParameterType toParameterType(Class<?> clazz) {
		// A null class is read as a null value rather than rejected.
		if (clazz == null) {
			return ParameterType.NULL;
		}
		if (clazz == void.class) {
			return ParameterType.VOID;
		} else if (clazz == String.class) {
			return ParameterType.STRING;
		} else if (clazz == int.class || clazz == Integer.class) {
			return ParameterType.INTEGER;
		} else if (clazz == float.class || clazz == Float.class) {
			return ParameterType.FLOAT;
		} else if (clazz == double.class || clazz == Double.class) {
			return ParameterType.DOUBLE;
		} else if (clazz == long.class || clazz == Long.class) {
			return ParameterType.LONG;
		} else if (clazz == boolean.class || clazz == Boolean.class) {
			return ParameterType.BOOLEAN;
		} else if (clazz == Number.class || clazz == BigDecimal.class || clazz == BigInteger.class) {
			return ParameterType.NUMBER;
		} else if (clazz == byte.class || clazz == Byte.class || clazz == short.class || clazz == Short.class) {
			return ParameterType.NUMBER; // byte and short have no dedicated type
		} else if (clazz == Color.class) {
			return ParameterType.COLOR;
		} else if (clazz == Rectangle.class) {
			return ParameterType.RECTANGLE;
		} else if (clazz == Map.class) {
			return ParameterType.MAP;
		} else if (clazz == Void.class) {
			return ParameterType.NULL;
		} else if (clazz == Checkpoint.class) {
			return ParameterType.CHECKPOINT;
		} else if (clazz == TestObject.class) {
			return ParameterType.TEST_OBJECT;
		} else if (clazz == TestCase.class) {
			return ParameterType.TEST_CASE;
		} else if (clazz == TestData.class) {
			return ParameterType.TEST_DATA;
		} else if ("GlobalVariable".equals(clazz.getSimpleName())) {
			return ParameterType.GLOBAL_VARIABLE;
		} else if (clazz == Object.class) {
			return ParameterType.VARIABLE;
		} else if (clazz == FailureHandling.class) {
			return ParameterType.FAILURE_HANDLING;
		} else if (clazz == WebElement.class) {
			return ParameterType.WEB_ELEMENT;
		} else if (clazz == RequestObject.class) {
			return ParameterType.REQUEST_OBJECT;
		} else if (clazz == ResponseObject.class) {
			return ParameterType.RESPONSE_OBJECT;
		} else if (clazz == WindowsTestObject.class) {
			return ParameterType.WINDOWS_TEST_OBJECT;
		} else if (clazz == WindowsDriver.class) {
			return ParameterType.WINDOWS_DRIVER;
		} else if (clazz == StringMatchingStrategy.class) {
			return ParameterType.DESKTOP_STRING_MATCHING_STRATEGY;
		} else if (clazz == List.class) {
			return ParameterType.LIST;
		} else if (clazz == JUnitRunnerResult.class) {
			return ParameterType.JUNIT_RUNNER_RESULT;
		} else if (clazz == TestNGRunnerResult.class) {
			return ParameterType.TESTNG_RUNNER_RESULT;
		} else {
			// The message carries the class's toString, for example "Unsupported Class type: class
			// java.util.ArrayList".
			throw new IllegalArgumentException("Unsupported Class type: " + clazz);
		}
	}

	/**
	 * Maps a simple type name by exact, case-sensitive string comparison. Unlike toParameterType
	 * it never throws: an unknown name gives OTHER. So "java.lang.String", "integer" and
	 * "List<String>" all give OTHER, since only the bare names listed here match. A null name
	 * gives NULL.
	 */
	public static ParameterType convertClassNameToParameterType(String className) {
		if (className == null) {
			return ParameterType.NULL;
		}
		// Both spellings give VOID here, so "Void" as a string does not reach NULL.
		if (className.equals("void") || className.equals("Void")) {
			return ParameterType.VOID;
		} else if (className.equals("String")) {
			return ParameterType.STRING;
		} else if (className.equals("int") || className.equals("Integer")) {
			return ParameterType.INTEGER;
		} else if (className.equals("float") || className.equals("Float")) {
			return ParameterType.FLOAT;
		} else if (className.equals("double") || className.equals("Double")) {
			return ParameterType.DOUBLE;
		} else if (className.equals("long") || className.equals("Long")) {
			return ParameterType.LONG;
		} else if (className.equals("boolean") || className.equals("Boolean")) {
			return ParameterType.BOOLEAN;
		} else if (className.equals("Number") || className.equals("BigDecimal")
				|| className.equals("BigInteger")) {
			return ParameterType.NUMBER;
		} else if (className.equals("byte") || className.equals("Byte")
				|| className.equals("short") || className.equals("Short")) {
			return ParameterType.NUMBER; // byte and short have no dedicated type
		} else if (className.equals("Color")) {
			return ParameterType.COLOR;
		} else if (className.equals("Rectangle")) {
			return ParameterType.RECTANGLE;
		} else if (className.equals("Map")) {
			return ParameterType.MAP;
		} else if (className.equals("Checkpoint")) {
			return ParameterType.CHECKPOINT;
		} else if (className.equals("TestObject")) {
			return ParameterType.TEST_OBJECT;
		} else if (className.equals("TestCase")) {
			return ParameterType.TEST_CASE;
		} else if (className.equals("TestData")) {
			return ParameterType.TEST_DATA;
		} else if (className.equals("Object")) {
			return ParameterType.VARIABLE;
		} else if (className.equals("GlobalVariable")) {
			return ParameterType.GLOBAL_VARIABLE;
		} else if (className.equals("FailureHandling")) {
			return ParameterType.FAILURE_HANDLING;
		} else if (className.equals("WebElement")) {
			return ParameterType.WEB_ELEMENT;
		} else if (className.equals("RequestObject")) {
			return ParameterType.REQUEST_OBJECT;
		} else if (className.equals("ResponseObject")) {
			return ParameterType.RESPONSE_OBJECT;
		} else if (className.equals("WindowsTestObject")) {
			return ParameterType.WINDOWS_TEST_OBJECT;
		} else if (className.equals("WindowsDriver")) {
			return ParameterType.WINDOWS_DRIVER;
		} else if (className.equals("StringMatchingStrategy")) {
			return ParameterType.DESKTOP_STRING_MATCHING_STRATEGY;
		} else if (className.equals("List")) {
			return ParameterType.LIST;
		} else if (className.equals("JUnitRunnerResult")) {
			return ParameterType.JUNIT_RUNNER_RESULT;
		} else if (className.equals("TestNGRunnerResult")) {
			return ParameterType.TESTNG_RUNNER_RESULT;
		} else {
			return ParameterType.OTHER;
		}
	}

	/**
	 * Derives the type from the concrete model class. The checks run in a fixed order, so an
	 * object that matches more than one of these classes gets the first match. A null parameter,
	 * or any IParameter of another class, fails every instanceof test and gets null, so callers
	 * must handle a null result.
	 */
	public static ParameterType getParameterType(IParameter parameter) {
		if (parameter instanceof ListParameter) {
			return ParameterType.LIST;
		}
		if (parameter instanceof ArrayParameter) {
			return ParameterType.ARRAY;
		}
		if (parameter instanceof MapParameter) {
			return ParameterType.MAP;
		}
		// Uses a pattern-matching instanceof, which binds singleParam only when the test succeeds.
		// A single parameter keeps its own stored type, so the result can be any ParameterType
		// value, including ones the three container checks above would never give.
		if (parameter instanceof SingleParameter singleParam) {
			return singleParam.getType();
		}
		return null;
	}

}
