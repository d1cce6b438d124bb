package com.yandex.passport.sloth.command

/**
 * The methods a sloth page may call; methodName is the message the page sends.
 */
enum class JsExternalCommandMethod(val methodName: String) {
    Stub(""),
    Ready("ready"),
    GetSms("getSms"),
    DebugOnlyGetVerificationHashForSms("debugOnly_getAppVerificationHashForSms"),
    RequestLoginCredentials("requestLoginCredentials"),
    SaveLoginCredentials("saveLoginCredentials"),
    SocialAuth("socialAuth"),
    SamlSsoAuth("samlSsoAuth"),
    RequestMagicLinkParams("requestMagicLinkParams"),
    GetPhoneRegionCode("getPhoneRegionCode"),
    RequestSavedExperiments("requestSavedExperiments"),
    SendMetrics("sendMetrics"),
    ShowDebugInfo("showDebugInfo"),
    RequestPhoneNumberHint("requestPhoneNumberHint"),
    StorePhoneNumber("storePhoneNumber"),
    GetCustomEulaStrings("getCustomEulaStrings"),
    SetPopupSize("setPopupSize"),
    Close("close"),
    ChooseAccount("chooseAccount"),
    BeginChangePasswordFlow("beginChangePasswordFlow"),
    PrimaryActionTriggered("primaryActionTriggered"),
    GetXTokenClientId("getXTokenClientId"),
    GetOtp("getOtp"),
    FinishWithUrl("finishWithUrlOpeningByHost"),
}
