/*
 * Settings for refreshing a B2C access token; all fields except context are mutable, with scopes
 * defaulting to B2CConfiguration.scopes.
 */
package com.gardatix.phoenix.cloudrelaylib.model

import android.content.Context

data class CloudRefreshAccessTokenConfigModel(
    val context: Context,
    var configFileDescriptor: Int = 0,
    var b2cAuthorityUrl: String = "",
    var b2cScope: List<String> = B2CConfiguration.scopes,
    var policy: String = "B2C_1A_CR_Android_signup_signin"
)
