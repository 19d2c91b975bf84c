// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.codehaus.groovy.ast.ASTNode;
import org.codehaus.groovy.ast.ClassHelper;
import org.codehaus.groovy.ast.ImportNode;
import org.codehaus.groovy.ast.ModuleNode;

/**
 * A whole test case script: its imports and the statements of its run method.
 */
public class ScriptNodeWrapper extends ASTNodeWrapper {

	private final String[] lines;
	private final List<ImportNodeWrapper> imports = new ArrayList<>();
	private final MethodNodeWrapper runMethod;

	public ScriptNodeWrapper(ModuleNode module, String source) {
		super(null);
		lines = source.split("\r?\n", -1);
		Stream.of(module.getImports(), module.getStarImports(), module.getStaticImports().values(),
				module.getStaticStarImports().values()).flatMap(Collection::stream)
				.sorted(Comparator.comparingInt(ImportNode::getLineNumber))
				.forEach(importNode -> imports.add(new ImportNodeWrapper(importNode, this)));
		runMethod = new MethodNodeWrapper(module.getStatementBlock(), this);
	}

	@Override
	public ScriptNodeWrapper getScriptClass() {
		return this;
	}

	public List<ImportNodeWrapper> getImports() {
		return imports;
	}

	public MethodNodeWrapper getRunMethod() {
		return runMethod;
	}

	public void addImport(Class<?> importedClass) {
		addImport(new ImportNode(ClassHelper.make(importedClass), importedClass.getSimpleName()));
	}

	public void addImport(String packageName, String className) {
		addImport(new ImportNode(ClassHelper.make(packageName + "." + className), className));
	}

	// An import already there is not added again.
	private void addImport(ImportNode importNode) {
		ImportNodeWrapper wrapper = new ImportNodeWrapper(importNode, this);
		if (imports.stream().noneMatch(existing -> existing.getText().equals(wrapper.getText()))) {
			imports.add(wrapper);
		}
	}

	// The script text a parsed node covers; its last column is exclusive.
	String getSource(ASTNode node) {
		if (node.getLineNumber() < 1) {
			return "";
		}
		StringBuilder source = new StringBuilder();
		for (int line = node.getLineNumber(); line <= node.getLastLineNumber(); line++) {
			String content = lines[line - 1];
			int start = line == node.getLineNumber() ? node.getColumnNumber() - 1 : 0;
			int end = line == node.getLastLineNumber() ? node.getLastColumnNumber() - 1 : content.length();
			source.append(line > node.getLineNumber() ? "\n" : "").append(content, start, end);
		}
		return source.toString();
	}

	@Override
	public String getText() {
		return imports.stream().map(ImportNodeWrapper::getText).map(line -> line + "\n")
				.collect(Collectors.joining()) + "\n" + runMethod.getText();
	}
}
