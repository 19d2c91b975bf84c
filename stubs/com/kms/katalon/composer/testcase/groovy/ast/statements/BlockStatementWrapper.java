// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast.statements;

import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.parser.GroovyWrapperParser;

import java.util.List;
import java.util.stream.Collectors;

import org.codehaus.groovy.ast.stmt.BlockStatement;

public class BlockStatementWrapper extends StatementWrapper {

	private final List<StatementWrapper> statements;

	public BlockStatementWrapper(BlockStatement block, ASTNodeWrapper parent) {
		super(block, parent);
		statements = block.getStatements().stream().map(statement -> GroovyWrapperParser.toWrapper(statement, this))
				.collect(Collectors.toList());
	}

	// The block's direct statements, in script order.
	public List<StatementWrapper> getAstChildren() {
		return statements;
	}

	@Override
	public String getText() {
		return statements.stream().map(StatementWrapper::getText).collect(Collectors.joining("\n"));
	}
}
