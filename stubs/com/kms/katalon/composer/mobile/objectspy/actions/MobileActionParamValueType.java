// Stand-in for the host IDE's mobile recorder, which cannot be had here.
package com.kms.katalon.composer.mobile.objectspy.actions;

import com.kms.katalon.composer.testcase.model.InputValueType;
import com.kms.katalon.composer.webui.recorder.action.HTMLActionParamValueType;

/**
 * A recorded mobile action's value for one parameter; it holds it as a web action's does.
 */
public class MobileActionParamValueType extends HTMLActionParamValueType {

	protected MobileActionParamValueType(InputValueType valueType, String paramName) {
		super(valueType, paramName);
	}

	public static MobileActionParamValueType newInstance(InputValueType valueType, String paramName) {
		return new MobileActionParamValueType(valueType, paramName);
	}
}
