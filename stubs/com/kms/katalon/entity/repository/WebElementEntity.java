// Stand-in for the host IDE's object repository entity, which cannot be had here.
package com.kms.katalon.entity.repository;

import com.kms.katalon.entity.file.FileEntity;

public class WebElementEntity extends FileEntity {

	// The repository id, e.g. "Object Repository/Page_Login/txt_User".
	private String idForDisplay;

	public String getIdForDisplay() {
		return idForDisplay;
	}

	public void setIdForDisplay(String idForDisplay) {
		this.idForDisplay = idForDisplay;
	}
}
