// Stand-in for the host IDE's web service keyword library, which sends requests and cannot be
// had here. The keywords' signatures are the data the catalogue reads; their bodies are empty.
package com.kms.katalon.core.webservice.keyword;

import com.kms.katalon.core.keyword.BuiltinKeywords;
import com.kms.katalon.core.testobject.RequestObject;
import com.kms.katalon.core.testobject.ResponseObject;

public class WSBuiltInKeywords extends BuiltinKeywords {

	public static ResponseObject sendRequest(RequestObject request) {
		return null;
	}

	public static void verifyResponseStatusCode(ResponseObject response, int code) {
	}
}
