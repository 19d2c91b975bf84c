// Stand-in for the host IDE's recorded element, which cannot be had here.
package com.kms.katalon.objectspy.element;

public class WebElement {

	private String scriptId;

	public String getScriptId() {
		return scriptId;
	}

	public void setScriptId(String scriptId) {
		this.scriptId = scriptId;
	}
}
