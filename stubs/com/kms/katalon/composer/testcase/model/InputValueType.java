// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.model;

public enum InputValueType {
	String, Number, Boolean, Null, Variable, MethodCall, Array, List, Map, Closure, ClosureList, Condition, Binary,
	Range, Property, GlobalVariable, TestDataValue, TestCase, TestObject, WindowsObject, TestData, Checkpoint, Class,
	This, Throwable, Keys, Key, Other
}
