package com.gardatix.phoenix.cloudrelaylib.model

import android.app.Activity

/**
 * What an interactive sign-in, profile page or sign-out needs: the activity to show it from, the
 * sign-in configuration resource, authority, scopes and policy. The use cases fill in the rest.
 */
data class CloudAuthConfigModel(
    val activity: Activity,
    var configFileDescriptor: Int = 0,
    var b2cAuthorityUrl: String = "",
    var b2cScope: List<String> = B2CConfiguration.scopes,
    var policy: String = "B2C_1A_CR_Android_signup_signin"
)
