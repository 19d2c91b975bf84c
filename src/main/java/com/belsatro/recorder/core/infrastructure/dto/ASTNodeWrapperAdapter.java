package com.belsatro.recorder.core.infrastructure.dto;

import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;

/**
 * Keys a script node by where it starts, "line:column", so reading the same script again gives
 * the same reference id.
 */
public class ASTNodeWrapperAdapter {

	private final ASTNodeWrapper node;

	public ASTNodeWrapperAdapter(ASTNodeWrapper node) {
		this.node = node;
	}

	public ASTNodeWrapper getNode() {
		return node;
	}

	public String getAstRefId() {
		return node.getLineNumber() + ":" + node.getColumnNumber();
	}
}
