/*
 * Tests VariableService in both directions: loadVariableFrom turns VariableEntity default values,
 * which are Groovy source text, into IVariable models, and parseToVariableEntities writes models
 * back into entities. The tests chain the two calls to check that a write followed by a reload
 * gives equal variables. They also check which kind of variable each default text becomes, that
 * blank or unparsable text gives a null element, and that an unsupported expression aborts the
 * whole load.
 */
package com.belsatro.recorder.infrastructure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belsatro.recorder.core.constant.SingleVariableType;
import com.belsatro.recorder.core.domain.model.IVariable;
import com.belsatro.recorder.core.domain.model.ListVariable;
import com.belsatro.recorder.core.domain.model.MapVariable;
import com.belsatro.recorder.core.domain.model.SingleVariable;
import com.kms.katalon.entity.variable.VariableEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class VariableServiceTest {

	private final VariableService service = new VariableService();

	/**
	 * The id and description are derived from the name. Only names starting with "masked" set the
	 * masked flag, which lets a test check that the flag survives a write.
	 */
	static VariableEntity entity(String name, String defaultValue) {
		VariableEntity entity = new VariableEntity();
		entity.setId("id-" + name);
		entity.setName(name);
		entity.setDefaultValue(defaultValue);
		entity.setMasked(name.startsWith("masked"));
		entity.setDescription("about " + name);
		return entity;
	}

	@Test
	void writesVariablesBackAsTheDefaultValuesTheyAreLoadedFrom() {
		// The list covers an escaped string, int, decimal, long suffix, boolean, null, a global
		// variable reference, a nested list, an empty map and a nested map. Every entity is named
		// masked0 to masked9, so all ten are masked.
		List<String> defaults = List.of("'it\\'s\\n'", "42", "1.5", "5L", "true", "null", "GlobalVariable.url",
				"['a', [1, false]]", "[:]", "[key: [x: 'y']]");
		List<VariableEntity> entities = new ArrayList<>();
		defaults.forEach(value -> entities.add(entity("masked" + entities.size(), value)));

		List<IVariable> variables = service.loadVariableFrom(entities);
		List<VariableEntity> written = service.parseToVariableEntities(variables);

		// The written text matches the input except the last entry. Unquoted map keys such as key
		// come back quoted as 'key', so writing normalizes map text rather than copying it.
		assertEquals(List.of("'it\\'s\\n'", "42", "1.5", "5L", "true", "null", "GlobalVariable.url",
				"['a', [1, false]]", "[:]", "['key': ['x': 'y']]"),
				written.stream().map(VariableEntity::getDefaultValue).toList());
		// Loading the normalized text must give variables equal to the first load, so quoted and
		// unquoted keys read as the same value.
		assertEquals(variables, service.loadVariableFrom(written));
		// Index 3 is the "5L" entity named masked3; its description and masked flag are carried
		// through the write.
		assertEquals("about masked3", written.get(3).getDescription());
		assertTrue(written.get(3).isMasked());
	}

	@Test
	void defaultValuesBecomeTheMatchingKindOfVariable() {
		List<IVariable> variables = service.loadVariableFrom(List.of(entity("s", "'text'"), entity("n", "3"),
				entity("g", "GlobalVariable.url"), entity("l", "[1]"), entity("m", "[a: 1]"),
				entity("o", "findTestObject('a')")));

		assertEquals(SingleVariableType.STRING, ((SingleVariable) variables.get(0)).getSingleType());
		// The text "3" loads as the Integer 3, not as a long or a string.
		assertEquals(3, variables.get(1).getDefaultBindingValue());
		assertEquals("GlobalVariable.url", variables.get(2).getDefaultBindingValue());
		assertEquals(SingleVariableType.GLOBAL_VARIABLE, ((SingleVariable) variables.get(2)).getSingleType());
		assertTrue(variables.get(3) instanceof ListVariable);
		assertTrue(variables.get(4) instanceof MapVariable);
		assertEquals(1, ((Map<?, ?>) variables.get(4).getDefaultBindingValue()).size());
		assertEquals(SingleVariableType.TEST_OBJECT, ((SingleVariable) variables.get(5)).getSingleType());
		// A findTestObject call is recognized as a test object variable but has no binding value.
		assertNull(variables.get(5).getDefaultBindingValue());
	}

	@Test
	void blankOrUnparsableDefaultsGiveNullAndUnknownKindsStopTheLoad() {
		// Both the blank text and the unclosed list "[1," give a null element rather than an
		// error. The list keeps size 2, so positions still line up with the input entities.
		List<IVariable> variables = service.loadVariableFrom(List.of(entity("blank", " "), entity("broken", "[1,")));

		assertEquals(2, variables.size());
		assertNull(variables.get(0));
		assertNull(variables.get(1));
		// Null elements must also survive a write and a reload unchanged.
		assertEquals(variables, service.loadVariableFrom(service.parseToVariableEntities(variables)));
		// A ternary is neither skipped nor nulled: it throws IllegalArgumentException and stops
		// the whole load.
		assertThrows(IllegalArgumentException.class,
				() -> service.loadVariableFrom(List.of(entity("ternary", "a ? b : c"))));
	}

	@Test
	void emptyInputGivesANewMutableList() {
		List<VariableEntity> fromNull = service.parseToVariableEntities(null);
		List<VariableEntity> fromEmpty = service.parseToVariableEntities(List.of());

		// Adding to the list shows the result is mutable. The empty input's list staying empty
		// shows the two calls do not share one list.
		fromNull.add(new VariableEntity());
		assertTrue(fromEmpty.isEmpty());
		assertNotSame(fromNull, fromEmpty);
	}
}
