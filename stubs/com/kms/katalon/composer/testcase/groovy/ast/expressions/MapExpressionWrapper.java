// Stand-in for the host IDE's Groovy AST layer, which cannot be had here.
package com.kms.katalon.composer.testcase.groovy.ast.expressions;

import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.codehaus.groovy.ast.expr.MapExpression;

public class MapExpressionWrapper extends ExpressionWrapper {

	private final List<MapEntryExpressionWrapper> entries = new ArrayList<>();

	public MapExpressionWrapper(ASTNodeWrapper parent) {
		super(parent);
	}

	public MapExpressionWrapper(MapExpressionWrapper other, ASTNodeWrapper parent) {
		super(other, parent);
		entries.addAll(other.entries);
	}

	public MapExpressionWrapper(MapExpression map, ASTNodeWrapper parent) {
		super(map, parent);
		map.getMapEntryExpressions().forEach(entry -> entries.add(new MapEntryExpressionWrapper(entry, this)));
	}

	public List<MapEntryExpressionWrapper> getMapEntryExpressions() {
		return entries;
	}

	@Override
	public String getText() {
		return entries.isEmpty() ? "[:]"
				: entries.stream().map(MapEntryExpressionWrapper::getText).collect(Collectors.joining(", ", "[", "]"));
	}
}
