/*
 * Request parameters holding a single password string under the JSON key password.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house

import com.google.gson.annotations.SerializedName

internal data class ValidateAdvancedUserParams(
    @SerializedName("password")
    val password: String
)
