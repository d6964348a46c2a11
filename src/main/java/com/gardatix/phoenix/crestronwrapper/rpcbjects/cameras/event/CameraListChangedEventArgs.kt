/*
 * Carries one camera-list change: the ids removed, the cameras added or updated, and the list
 * revision stamp.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model.RpcCamera
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only revstamp is non-null; either list stays null when the JSON omits it or sends null.
 */
@JsonClass(generateAdapter = true)
internal data class CameraListChangedEventArgs(
        @Json(name = "RemovedCameraIds") val removedCameraIds: IntArray?,
        @Json(name = "AddedOrUpdatedCameras") val addedOrUpdatedCameras: List<RpcCamera>?,
        @Json(name = "CameraListRevstamp") val revstamp: Long
)
