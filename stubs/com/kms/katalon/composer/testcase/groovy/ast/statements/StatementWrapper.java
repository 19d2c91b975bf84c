// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast.statements;

import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;

import org.codehaus.groovy.ast.stmt.Statement;

/**
 * A statement; one the stand-in has no wrapper for keeps its source text.
 */
public class StatementWrapper extends ASTNodeWrapper {

	protected StatementWrapper(ASTNodeWrapper parent) {
		super(parent);
	}

	public StatementWrapper(Statement statement, ASTNodeWrapper parent) {
		super(statement, parent);
	}
}
