/*
 * Carries the arguments of a GetListItems query for one source: which list to read, plus the start
 * and count values sent alongside it.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaListType
import com.google.gson.annotations.SerializedName

/**
 * SerializedName fixes each JSON key to the property's own name, so renaming a property keeps the
 * key.
 */
internal data class GetListItemsParams(
        @SerializedName("sourceId")
        val sourceId: Int,
        @SerializedName("listType")
        val listType: RpcMediaListType,
        @SerializedName("start")
        val start: Int,
        @SerializedName("count")
        val count: Int
) : Params
