/*
 * Lists the capabilities a media endpoint can report, and Moshi maps each constant to its
 * PascalCase wire name.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v4.room.model

import com.squareup.moshi.Json

enum class RpcMediaEndpointCapability {
    @Json(name = "Default")
    DEFAULT,
    @Json(name = "PowerOnExplicitly")
    POWER_ON_EXPLICITLY,
    @Json(name = "PowerOffConfirmationSuggested")
    POWER_OFF_CONFIRMATION_SUGGESTED,
}
