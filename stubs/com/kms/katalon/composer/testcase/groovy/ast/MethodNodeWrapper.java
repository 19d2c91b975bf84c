// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast;

import com.kms.katalon.composer.testcase.groovy.ast.statements.BlockStatementWrapper;

import org.codehaus.groovy.ast.stmt.BlockStatement;

/**
 * A method of the script; the parser makes the run method, whose block holds the script's
 * statements.
 */
public class MethodNodeWrapper extends ASTNodeWrapper {

	private final BlockStatementWrapper block;

	public MethodNodeWrapper(BlockStatement block, ASTNodeWrapper parent) {
		super(parent);
		this.block = new BlockStatementWrapper(block, this);
	}

	public BlockStatementWrapper getBlock() {
		return block;
	}

	@Override
	public String getText() {
		return block.getText();
	}
}
