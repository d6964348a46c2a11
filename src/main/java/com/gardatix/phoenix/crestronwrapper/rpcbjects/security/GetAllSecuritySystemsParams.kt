/*
 * Wraps the security-system list revstamp under a fixed Gson field name.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security

import com.google.gson.annotations.SerializedName

data class GetAllSecuritySystemsParams(
    @SerializedName("securitySystemListRevstamp")val securitySystemListRevstamp: Long
)
