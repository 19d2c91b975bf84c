/*
 * Turns IVariable lists back into variable entities, writing each default value as Groovy source
 * text. toDefaultValue recurses into list and map defaults, whose items, keys and values are
 * themselves variables.
 */
package com.belsatro.recorder.core.util;

import com.belsatro.recorder.core.constant.SingleVariableType;
import com.belsatro.recorder.core.domain.model.IVariable;
import com.belsatro.recorder.core.domain.model.SingleVariable;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ConstantExpressionWrapper;
import com.kms.katalon.entity.variable.VariableEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class VariableUtils {

	private VariableUtils() {
	}

	/**
	 * The reverse of VariableService.loadVariableFrom: each default value is written back as the
	 * Groovy text it is read from. A null variable gives an empty entity, which loads back as null.
	 */
	public static List<VariableEntity> convertToVariableEntities(List<IVariable> variables) {
		List<VariableEntity> entities = new ArrayList<>();
		for (IVariable variable : variables) {
			VariableEntity entity = new VariableEntity();
			if (variable != null) {
				entity.setId(variable.getId());
				entity.setName(variable.getName());
				entity.setMasked(variable.isMasked());
				entity.setDescription(variable.getDescription());
				entity.setDefaultValue(toDefaultValue(variable));
			}
			entities.add(entity);
		}
		return entities;
	}

	private static String toDefaultValue(IVariable variable) {
		// Reached for null items, keys or values nested in a list or map; a null top-level
		// variable never gets here.
		if (variable == null) {
			return "null";
		}
		Object value = variable.getDefaultBindingValue();
		// List items must be variables and are rendered one by one. Items holding 1 and 'a' give
		// "[1, 'a']", and an empty list gives "[]".
		if (value instanceof List<?> items) {
			return items.stream().map(item -> toDefaultValue((IVariable) item))
					.collect(Collectors.joining(", ", "[", "]"));
		}
		if (value instanceof Map<?, ?> entries) {
			// An empty map needs "[:]" because "[]" would read back as a list. A map from 'k' to 1
			// gives "['k': 1]".
			if (entries.isEmpty()) {
				return "[:]";
			}
			return entries.entrySet().stream()
					.map(entry -> toDefaultValue((IVariable) entry.getKey()) + ": "
							+ toDefaultValue((IVariable) entry.getValue()))
					.collect(Collectors.joining(", ", "[", "]"));
		}
		// A global variable is kept as its "GlobalVariable.name" text.
		if (variable instanceof SingleVariable single && single.getSingleType() == SingleVariableType.GLOBAL_VARIABLE) {
			// The stored value is already the expression text, so it is written without quotes.
			return String.valueOf(value);
		}
		// Every other value is written as a constant's source text, so the string admin comes out
		// as 'admin'.
		return new ConstantExpressionWrapper(value).getText();
	}
}
