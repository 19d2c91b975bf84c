/*
 * A variable holding one value, tagged with that value's kind. Equality also compares the kind,
 * while the hash stays the base one.
 */
package com.belsatro.recorder.core.domain.model;

import com.belsatro.recorder.core.constant.SingleVariableType;

public class SingleVariable extends Variable {

	private SingleVariableType singleType;

	public SingleVariableType getSingleType() {
		return singleType;
	}

	public void setSingleType(SingleVariableType singleType) {
		this.singleType = singleType;
	}

	@Override
	public boolean equals(Object obj) {
		// super.equals rejects null and any other class first, so the cast is reached only with
		// another SingleVariable.
		return super.equals(obj) && singleType == ((SingleVariable) obj).singleType;
	}

	@Override
	public int hashCode() {
		// Leaving singleType out of the hash keeps the rule that equal objects hash alike, because
		// equality only ever narrows.
		return super.hashCode();
	}
}
