// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast;

import org.codehaus.groovy.ast.ImportNode;

/**
 * An import line: plain, aliased, star or static.
 */
public class ImportNodeWrapper extends ASTNodeWrapper {

	private final ImportNode importNode;

	public ImportNodeWrapper(ImportNode importNode, ASTNodeWrapper parent) {
		super(importNode, parent);
		this.importNode = importNode;
	}

	@Override
	public String getText() {
		return importNode.getText();
	}
}
