package com.example

import com.kms.katalon.core.annotation.Keyword
import com.kms.katalon.core.testobject.TestObject

class LoginKeywords {

	@Keyword
	def login(String username, String password) {
	}

	@Keyword
	boolean isLoggedIn(TestObject banner, int timeout) {
		return true
	}

	@Keyword
	void fillForm(TestObject form, List<String> values, String[] labels) {
	}

	String displayName(String first, String last) {
		return first + ' ' + last
	}
}
