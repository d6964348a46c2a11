/*
 * Describes one camera as sent over RPC: its ids, name, stream profiles and default profile names,
 * credentials, snapshot URIs, capabilities, flip, mirror and rotation settings, supported
 * commands, device state and errors.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds the adapter; id, roomId, name, snapshotUriInternal, streamRotation and
 * deviceState are non-null, so JSON that lacks them or holds null for them fails to parse.
 */
@JsonClass(generateAdapter = true)
data class RpcCamera(
        @Json(name = "Id") val id: Int,
        @Json(name = "RoomId") val roomId: Int,
        @Json(name = "Name") val name: String,
        @Json(name = "DefaultInternalStreamProfileName") val defaultInternalStreamProfileName: String?,
        @Json(name = "DefaultExternalStreamProfileName") val defaultExternalStreamProfileName: String?,
        @Json(name = "Username") val username: String?,
        @Json(name = "Password") val password: String?,
        @Json(name = "Streams") val streams: List<RpcStreamProfile>?,
        @Json(name = "SnapshotUriInternal") val snapshotUriInternal: String,
        @Json(name = "SnapshotUriExternal") val snapshotUriExternal: String?,
        @Json(name = "SupportedCapabilities") val supportedCapabilities: List<RpcCameraCapability>?,
        @Json(name = "ControlFlip") val controlFlip: List<RpcCameraControlFlip>?,
        @Json(name = "StreamMirror") val streamMirror: List<RpcCameraStreamMirror>?,
        @Json(name = "StreamRotation") val streamRotation: RpcCameraStreamRotation,
        @Json(name = "SupportedCommands") val supportedCommands: List<RpcCameraCommand>?,
        @Json(name = "DeviceState") val deviceState: RpcCameraDeviceStateType,
        @Json(name = "Errors") val errors: List<RpcCameraError>?
)
