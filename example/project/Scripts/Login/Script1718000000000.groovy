import static com.kms.katalon.core.testobject.ObjectRepository.findTestObject
import com.kms.katalon.core.model.FailureHandling as FailureHandling
import com.kms.katalon.core.webui.keyword.WebUiBuiltInKeywords as WebUI
import internal.GlobalVariable as GlobalVariable

WebUI.openBrowser(GlobalVariable.baseUrl)

WebUI.setText(findTestObject('Page_Login/txt_User'), username)

WebUI.setText(findTestObject('Page_Login/txt_Password'), password, FailureHandling.STOP_ON_FAILURE)

if (rememberMe) {
	WebUI.setChecked(findTestObject('Page_Login/chk_Remember'), true)
}

WebUI.click(findTestObject('Page_Login/btn_Login'))

CustomKeywords.'com.example.LoginKeywords.isLoggedIn'(findTestObject('Page_Home/lbl_Welcome'), timeout)
