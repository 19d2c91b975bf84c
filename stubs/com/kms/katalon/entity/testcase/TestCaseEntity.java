// Stand-in for the host IDE's test case entity, which cannot be had here.
package com.kms.katalon.entity.testcase;

import com.kms.katalon.entity.variable.VariableEntity;

import java.util.List;

public class TestCaseEntity {

	private byte[] scriptContents;
	private List<VariableEntity> variables;

	public byte[] getScriptContents() {
		return scriptContents;
	}

	public void setScriptContents(byte[] scriptContents) {
		this.scriptContents = scriptContents;
	}

	public List<VariableEntity> getVariables() {
		return variables;
	}

	public void setVariables(List<VariableEntity> variables) {
		this.variables = variables;
	}
}
