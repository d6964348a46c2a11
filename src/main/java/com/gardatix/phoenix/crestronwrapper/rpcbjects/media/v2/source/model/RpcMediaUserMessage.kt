/*
 * User message with a timeout, optional buttons and text-input settings, bound to capitalised JSON
 * keys; in JSON, only buttons may be absent or null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaUserMessage(
    @Json(name = "Message")
    val message: String,
    @Json(name = "Timeout")
    val timeout: Int,
    @Json(name = "Buttons")
    val buttons: List<RpcMediaStatusMessageButtonDefinition>?,
    @Json(name = "InputType")
    val inputType: RpcMediaStatusMessageInputType,
    @Json(name = "InitialTextInput")
    val initialTextInput: String,
)
