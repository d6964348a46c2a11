/*
 * Holds the optional arguments that group commands send, with Gson writing each one under the JSON
 * name in its annotation; each command fills only the fields it needs and leaves the rest null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

/**
 * groupIds and roomIds are plain strings, unlike the Int ids beside them, so any formatting they
 * need is done by the caller.
 */
internal class GroupParams(
    @field:SerializedName("groupId")
    val groupId: Int? = null,
    @field:SerializedName("groupIds")
    val groupIds: String? = null,
    @field:SerializedName("roomId")
    val roomId: Int? = null,
    @field:SerializedName("roomIds")
    val roomIds: String? = null,
    @field:SerializedName("sourceId")
    val sourceId: Int? = null,
    @field:SerializedName("minutes")
    val minutes: Int? = null,
    @field:SerializedName("adjustmentType")
    val adjustmentType: Int? = null,
    @field:SerializedName("value")
    val value: Int? = null,
    @field:SerializedName("slideToValue")
    val slideToValue: Int? = null,
    @field:SerializedName("slideType")
    val slideType: Int? = null
) : Params
