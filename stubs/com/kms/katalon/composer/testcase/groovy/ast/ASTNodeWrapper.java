// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast;

import org.codehaus.groovy.ast.ASTNode;

/**
 * A node of a test case script that renders itself as Groovy source. A node made by the parser
 * keeps where the Groovy node starts and, unless a subclass renders it, its source text.
 */
public abstract class ASTNodeWrapper {

	private final ASTNodeWrapper parent;
	private int lineNumber = -1;
	private int columnNumber = -1;
	private String text;

	protected ASTNodeWrapper(ASTNodeWrapper parent) {
		this.parent = parent;
	}

	protected ASTNodeWrapper(String text, ASTNodeWrapper parent) {
		this.parent = parent;
		this.text = text;
	}

	protected ASTNodeWrapper(ASTNode node, ASTNodeWrapper parent) {
		this.parent = parent;
		if (node != null) {
			lineNumber = node.getLineNumber();
			columnNumber = node.getColumnNumber();
			ScriptNodeWrapper script = getScriptClass();
			text = script != null ? script.getSource(node) : node.getText();
		}
	}

	protected ASTNodeWrapper(ASTNodeWrapper other, ASTNodeWrapper parent) {
		this.parent = parent;
		lineNumber = other.lineNumber;
		columnNumber = other.columnNumber;
		text = other.text;
	}

	public ASTNodeWrapper getParent() {
		return parent;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public int getColumnNumber() {
		return columnNumber;
	}

	// The script this node belongs to, or null.
	public ScriptNodeWrapper getScriptClass() {
		return parent != null ? parent.getScriptClass() : null;
	}

	public String getText() {
		return text;
	}
}
