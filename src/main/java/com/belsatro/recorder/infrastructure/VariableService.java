/*
 * Converts between stored variable entities and the recorder's variable model. Loading parses each
 * entity's default value as a Groovy script, takes the first expression and recursively builds a
 * variable tree from it. Saving is delegated to VariableUtils.
 */
package com.belsatro.recorder.infrastructure;

import com.belsatro.recorder.core.constant.SingleVariableType;
import com.belsatro.recorder.core.domain.model.IVariable;
import com.belsatro.recorder.core.domain.model.ListVariable;
import com.belsatro.recorder.core.domain.model.MapVariable;
import com.belsatro.recorder.core.domain.model.SingleVariable;
import com.belsatro.recorder.core.domain.model.Variable;
import com.belsatro.recorder.core.infrastructure.IVariableService;
import com.belsatro.recorder.core.util.VariableUtils;
import com.belsatro.recorder.util.VariableTypeProvider;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ConstantExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ListExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.MapEntryExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.MapExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.PropertyExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.parser.GroovyWrapperParser;
import com.kms.katalon.composer.testcase.model.InputValueType;
import com.kms.katalon.composer.testcase.util.AstInputValueTypeProvider;
import com.kms.katalon.entity.variable.VariableEntity;

import jakarta.inject.Singleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.e4.core.di.annotations.Creatable;

@SuppressWarnings("restriction")
@Creatable
@Singleton
public class VariableService implements IVariableService {
	@Override
	public List<IVariable> loadVariableFrom(List<VariableEntity> entities) {
		// One result per entity, in order; an entity whose default value yields no expression
		// becomes a null element.
		return entities.stream().map(this::parseEntityToVariable).collect(Collectors.toList());
	}

	@Override
	public List<VariableEntity> parseToVariableEntities(List<IVariable> variables) {
		// Null or empty input returns a new empty list instead of calling VariableUtils.
		if (variables == null || variables.isEmpty()) {
			return new ArrayList<>();
		}
		return VariableUtils.convertToVariableEntities(variables);
	}

	/**
	 * Metadata is copied only after parsing succeeds, so it never lands on a null variable.
	 */
	private IVariable parseEntityToVariable(VariableEntity entity) {
		var expression = GroovyWrapperParser.parseGroovyScriptAndGetFirstExpression(entity.getDefaultValue());
		var variable = parseExpressionToVariable(expression);
		if (variable == null) {
			return null;
		}
		variable.setId(entity.getId());
		variable.setName(entity.getName());
		variable.setMasked(entity.isMasked());
		variable.setDescription(entity.getDescription());
		return variable;
	}

	/**
	 * Recurses into list elements and map keys and values; a nested expression that parses to null
	 * becomes a null entry. Throws IllegalArgumentException when no input value type can be
	 * determined.
	 */
	private IVariable parseExpressionToVariable(ExpressionWrapper expression) {
		if (expression == null) {
			return null;
		}

		InputValueType valueType = AstInputValueTypeProvider.getInputValueTypeForASTNode(expression);
		if (valueType == null) {
			throw new IllegalArgumentException("valueType is null while parsing");
		}

		Variable variable = null;

		switch (valueType) {
		case List -> {
			variable = new ListVariable();
			// A List-typed expression that is not a list literal yields a ListVariable with no
			// default binding value.
			if (expression instanceof ListExpressionWrapper listWrapper) {
				List<IVariable> defaultBindingValue = new ArrayList<>();
				for (ExpressionWrapper each : listWrapper.getExpressions()) {
					defaultBindingValue.add(parseExpressionToVariable(each));
				}

				variable.setDefaultBindingValue(defaultBindingValue);
			}
		}
		case Map -> {
			variable = new MapVariable();
			if (expression instanceof MapExpressionWrapper mapWrapper) {
				// Keys are parsed variables in a HashMap, so entries whose key variables compare
				// equal collapse to one, with the later entry winning.
				Map<IVariable, IVariable> defaultBindingValue = new HashMap<>();
				for (MapEntryExpressionWrapper each : mapWrapper.getMapEntryExpressions()) {
					var keyVariable = parseExpressionToVariable(each.getKeyExpression());
					var valueVariable = parseExpressionToVariable(each.getValueExpression());

					defaultBindingValue.put(keyVariable, valueVariable);
				}

				variable.setDefaultBindingValue(defaultBindingValue);
			}
		}
		case GlobalVariable -> {
			variable = new SingleVariable();
			if (expression instanceof PropertyExpressionWrapper wrapper) {
				// For example, object expression "GlobalVariable" and property "baseUrl" give
				// "GlobalVariable.baseUrl".
				variable.setDefaultBindingValue(
						wrapper.getObjectExpressionAsString() + "." + wrapper.getPropertyAsString());
				((SingleVariable) variable).setSingleType(SingleVariableType.GLOBAL_VARIABLE);
			}
		}
		// Only constants keep a raw default value, but every expression reaching here gets a
		// single type from VariableTypeProvider.
		default -> {
			variable = new SingleVariable();
			if (expression instanceof ConstantExpressionWrapper wrapper) {
				variable.setDefaultBindingValue(wrapper.getValue());
			}

			((SingleVariable) variable).setSingleType(VariableTypeProvider.getVariableTypeForASTNode(expression));
		}
		}

		return variable;
	}

}
