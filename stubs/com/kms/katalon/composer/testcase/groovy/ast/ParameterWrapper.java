// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast;

import org.codehaus.groovy.ast.Parameter;

/**
 * A closure parameter, kept as its source text.
 */
public class ParameterWrapper extends ASTNodeWrapper {

	public ParameterWrapper(Parameter parameter, ASTNodeWrapper parent) {
		super(parameter, parent);
	}
}
