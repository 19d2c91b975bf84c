/*
 * Tests ParameterTypeConverter's mappings between ParameterType values, Java classes, class names
 * and IParameter objects. They check both directions of the class mapping, that class matching is
 * exact, and how null and unknown input are treated in each method.
 */
package com.belsatro.recorder.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.belsatro.recorder.core.constant.ParameterType;
import com.belsatro.recorder.core.domain.model.ArrayParameter;
import com.belsatro.recorder.core.domain.model.IParameter;
import com.belsatro.recorder.core.domain.model.ListParameter;
import com.belsatro.recorder.core.domain.model.MapParameter;
import com.belsatro.recorder.core.domain.model.SingleParameter;
import com.kms.katalon.core.testobject.TestObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ParameterTypeConverterTest {

	@Test
	void convertsBetweenClassesClassNamesAndParameterTypes() {
		assertEquals(TestObject.class, ParameterTypeConverter.toClass(ParameterType.TEST_OBJECT));
		assertEquals(ParameterType.TEST_OBJECT, ParameterTypeConverter.toParameterType(TestObject.class));
		assertEquals(ParameterType.TEST_OBJECT, ParameterTypeConverter.convertClassNameToParameterType("TestObject"));
		assertEquals(ParameterType.INTEGER, ParameterTypeConverter.toParameterType(Integer.class));
		// GLOBAL_VARIABLE maps to a class that maps back to VARIABLE, so this mapping is not a
		// round trip.
		assertEquals(ParameterType.VARIABLE, ParameterTypeConverter.toParameterType(
				ParameterTypeConverter.toClass(ParameterType.GLOBAL_VARIABLE)));
	}

	@Test
	void classesMatchExactlyAndUnknownOnesThrow() {
		assertEquals(ParameterType.LIST, ParameterTypeConverter.toParameterType(List.class));
		// ArrayList implements List but is rejected, so toParameterType compares classes exactly
		// rather than by assignability.
		assertThrows(IllegalArgumentException.class, () -> ParameterTypeConverter.toParameterType(ArrayList.class));
		// A null class gives NULL rather than an exception.
		assertEquals(ParameterType.NULL, ParameterTypeConverter.toParameterType(null));
	}

	@Test
	void unknownClassNamesAreOtherAndNullIsNull() {
		// Class names are looked up by simple name, as with "TestObject" above. A name not in the
		// table gives OTHER instead of throwing as toParameterType does, so even the qualified
		// java.lang.String is OTHER.
		assertEquals(ParameterType.OTHER, ParameterTypeConverter.convertClassNameToParameterType("java.lang.String"));
		assertEquals(ParameterType.NULL, ParameterTypeConverter.convertClassNameToParameterType(null));
	}

	@Test
	void containerParametersTakeTheirKindAndOthersTheirStoredType() {
		SingleParameter single = new SingleParameter();
		single.setType(ParameterType.STRING);
		assertEquals(ParameterType.LIST, ParameterTypeConverter.getParameterType(new ListParameter()));
		assertEquals(ParameterType.ARRAY, ParameterTypeConverter.getParameterType(new ArrayParameter()));
		assertEquals(ParameterType.MAP, ParameterTypeConverter.getParameterType(new MapParameter()));
		assertEquals(ParameterType.STRING, ParameterTypeConverter.getParameterType(single));
		// The lambda is an IParameter that is neither a container nor a SingleParameter, so no
		// branch matches it and the result is null.
		assertNull(ParameterTypeConverter.getParameterType((IParameter) () -> "other"));
	}
}
