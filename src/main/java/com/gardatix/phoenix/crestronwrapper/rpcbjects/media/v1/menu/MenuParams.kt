/*
 * Carries the optional arguments of a menu request as one Params object. Every field defaults to
 * null, so a caller sets only the ones its call needs.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class MenuParams(
        @SerializedName("item")
        val item: Int? = null,
        @SerializedName("count")
        val count: Int? = null,
        @SerializedName("query")
        val query: String? = null,
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("userInput")
        val userInput: String? = null,
        @SerializedName("state")
        val state: Int? = null,
        @SerializedName("localExit")
        val localExit: Boolean? = null
) : Params
