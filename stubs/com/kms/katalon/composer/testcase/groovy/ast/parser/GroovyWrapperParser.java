// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast.parser;

import com.kms.katalon.composer.testcase.exceptions.GroovyParsingException;
import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.ScriptNodeWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ArrayExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.BinaryExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.BooleanExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ClassExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ClosureExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ClosureListExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ConstantExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ConstructorCallExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ListExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.MapExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.MethodCallExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.PropertyExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.RangeExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.VariableExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.statements.ExpressionStatementWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.statements.StatementWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.statements.ThrowStatementWrapper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.groovy.ast.expr.ArrayExpression;
import org.codehaus.groovy.ast.expr.AttributeExpression;
import org.codehaus.groovy.ast.expr.BinaryExpression;
import org.codehaus.groovy.ast.expr.BooleanExpression;
import org.codehaus.groovy.ast.expr.ClassExpression;
import org.codehaus.groovy.ast.expr.ClosureExpression;
import org.codehaus.groovy.ast.expr.ClosureListExpression;
import org.codehaus.groovy.ast.expr.ConstantExpression;
import org.codehaus.groovy.ast.expr.ConstructorCallExpression;
import org.codehaus.groovy.ast.expr.Expression;
import org.codehaus.groovy.ast.expr.ListExpression;
import org.codehaus.groovy.ast.expr.MapExpression;
import org.codehaus.groovy.ast.expr.MethodCallExpression;
import org.codehaus.groovy.ast.expr.PropertyExpression;
import org.codehaus.groovy.ast.expr.RangeExpression;
import org.codehaus.groovy.ast.expr.VariableExpression;
import org.codehaus.groovy.ast.stmt.ExpressionStatement;
import org.codehaus.groovy.ast.stmt.Statement;
import org.codehaus.groovy.ast.stmt.ThrowStatement;
import org.codehaus.groovy.control.CompilationFailedException;
import org.codehaus.groovy.control.CompilationUnit;
import org.codehaus.groovy.control.Phases;
import org.codehaus.groovy.control.SourceUnit;

public class GroovyWrapperParser {

	/**
	 * Parses only to conversion, so names stay as written and nothing needs to be on the class
	 * path.
	 */
	public static ScriptNodeWrapper parseGroovyScriptIntoNodeWrapper(String script) throws GroovyParsingException {
		CompilationUnit unit = new CompilationUnit();
		SourceUnit source = unit.addSource("TestCaseScript.groovy", script);
		try {
			unit.compile(Phases.CONVERSION);
		} catch (CompilationFailedException e) {
			throw new GroovyParsingException(e.getMessage(), e);
		}
		return new ScriptNodeWrapper(source.getAST(), script);
	}

	/**
	 * The first statement's expression; null for blank or unparsable text, or when the first
	 * statement is no expression.
	 */
	public static ExpressionWrapper parseGroovyScriptAndGetFirstExpression(String script) {
		if (StringUtils.isBlank(script)) {
			return null;
		}
		try {
			List<StatementWrapper> statements = parseGroovyScriptIntoNodeWrapper(script).getRunMethod().getBlock()
					.getAstChildren();
			return !statements.isEmpty() && statements.get(0) instanceof ExpressionStatementWrapper statement
					? statement.getExpression()
					: null;
		} catch (GroovyParsingException e) {
			return null;
		}
	}

	public static StatementWrapper toWrapper(Statement statement, ASTNodeWrapper parent) {
		if (statement instanceof ExpressionStatement expressionStatement) {
			return new ExpressionStatementWrapper(expressionStatement, parent);
		}
		if (statement instanceof ThrowStatement throwStatement) {
			return new ThrowStatementWrapper(throwStatement, parent);
		}
		return new StatementWrapper(statement, parent);
	}

	/**
	 * Safe-navigation and attribute access have no wrapper of their own, so they keep their source
	 * text like any other kind without one.
	 */
	public static ExpressionWrapper toWrapper(Expression expression, ASTNodeWrapper parent) {
		if (expression instanceof ConstantExpression constant) {
			return new ConstantExpressionWrapper(constant, parent);
		}
		if (expression instanceof VariableExpression variable) {
			return new VariableExpressionWrapper(variable, parent);
		}
		if (expression instanceof PropertyExpression property && !(property instanceof AttributeExpression)
				&& !property.isSafe() && !property.isSpreadSafe()
				&& property.getProperty() instanceof ConstantExpression) {
			return new PropertyExpressionWrapper(property, parent);
		}
		if (expression instanceof MethodCallExpression call && call.getMethodAsString() != null && !call.isSafe()
				&& !call.isSpreadSafe()) {
			return new MethodCallExpressionWrapper(call, parent);
		}
		if (expression instanceof ClosureListExpression closureList) {
			return new ClosureListExpressionWrapper(closureList, parent);
		}
		if (expression instanceof ListExpression list) {
			return new ListExpressionWrapper(list, parent);
		}
		if (expression instanceof MapExpression map) {
			return new MapExpressionWrapper(map, parent);
		}
		if (expression instanceof ClosureExpression closure) {
			return new ClosureExpressionWrapper(closure, parent);
		}
		if (expression instanceof BooleanExpression condition) {
			return new BooleanExpressionWrapper(condition, parent);
		}
		if (expression instanceof BinaryExpression binary) {
			return new BinaryExpressionWrapper(binary, parent);
		}
		if (expression instanceof RangeExpression range) {
			return new RangeExpressionWrapper(range, parent);
		}
		if (expression instanceof ClassExpression type) {
			return new ClassExpressionWrapper(type, parent);
		}
		if (expression instanceof ConstructorCallExpression constructorCall) {
			return new ConstructorCallExpressionWrapper(constructorCall, parent);
		}
		if (expression instanceof ArrayExpression array) {
			return new ArrayExpressionWrapper(array, parent);
		}
		return new ExpressionWrapper(expression, parent);
	}
}
