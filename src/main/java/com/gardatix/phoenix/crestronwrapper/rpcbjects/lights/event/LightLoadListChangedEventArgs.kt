package com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model.RpcLightLoad
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * RemovedLoadIds and AddedOrUpdatedLoads may be absent or null. LoadListRevstamp must be present
 * and non-null, or parsing throws.
 */
@JsonClass(generateAdapter = true)
/**
 * Data struct for Event.LightLoadListChanged.
 *
 * @property   removedLoadIds      array of removed LoadIds.
 * @property   addedOrUpdatedLoads array of added or updated LightLoads.
 * @property   loadListRevstamp    revision stamp of the LoadList.
 */
data class LightLoadListChangedEventArgs (

    @Json(name = "RemovedLoadIds")
    val removedLoadIds: IntArray?,

    @Json(name = "AddedOrUpdatedLoads")
    val addedOrUpdatedLoads: List<RpcLightLoad>?,

    @Json(name = "LoadListRevstamp")
    val loadListRevstamp: Long

)
