// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast.statements;

import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;

import org.codehaus.groovy.ast.stmt.ThrowStatement;

/**
 * A throw statement, kept as its source text.
 */
public class ThrowStatementWrapper extends StatementWrapper {

	// What a new throw statement throws.
	public static final Class<?> DEFAULT_THROW_TYPE = Exception.class;

	public ThrowStatementWrapper(ThrowStatement statement, ASTNodeWrapper parent) {
		super(statement, parent);
	}
}
