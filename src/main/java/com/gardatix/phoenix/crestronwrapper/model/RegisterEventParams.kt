/*
 * Parameter object pairing an event name and a handle, which Gson serializes as ev and handle.
 */
package com.gardatix.phoenix.crestronwrapper.model

import com.google.gson.annotations.SerializedName

class RegisterEventParams(@SerializedName("ev") val event: String, @SerializedName("handle") val handle: String) :
    Params
