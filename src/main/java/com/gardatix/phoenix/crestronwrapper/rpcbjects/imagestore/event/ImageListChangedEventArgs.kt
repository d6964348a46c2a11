/*
 * Holds one change to the image list as read from JSON: the ids removed, the images added or
 * updated, and the list's revision stamp afterward; only the stamp is required.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.model.RpcImageMetadata
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageListChangedEventArgs(

    @Json(name="RemovedImageIds")
    val removedLoadIds: IntArray?,

    @Json(name="AddedOrUpdatedImages")
    val addedOrUpdatedLoads: List<RpcImageMetadata>?,

    @Json(name="ImageListRevstamp")
    val loadListRevstamp: Long
)
