/*
 * Holds one camera as an immutable value: its room, credentials, stream profiles, snapshot URIs,
 * capabilities, flip, mirror and rotation settings, commands, state and errors. A shared EMPTY
 * instance stands for "no camera".
 */
package com.gardatix.phoenix.cameraslib.model

data class Camera (
    val id: Int,
    val roomId: Int,
    val name: String,
    val defaultInternalStreamProfileName: String?,
    val defaultExternalStreamProfileName: String?,
    val username: String?,
    val password: String?,
    val streams: List<StreamProfile>,
    val snapshotUriInternal: String,
    val snapshotUriExternal: String?,
    val supportedCapabilities: List<CameraCapability>,
    val controlFlip: List<CameraControlFlip>,
    val streamMirror: List<CameraStreamMirror>,
    val streamRotation: CameraStreamRotation,
    val supportedCommands: List<CameraCommand>,
    val deviceState: CameraDeviceStateType,
    val errors: List<CameraError>
) {
    /**
     * Compares by reference, not by data-class equality, so EMPTY.copy() equals EMPTY but reports
     * false here.
     */
    val isEmpty: Boolean
        get() = this === EMPTY

    val isNotEmpty: Boolean
        get() = this !== EMPTY

    companion object {
        val EMPTY = Camera(0, 0, "", null, null, null, null, emptyList(), "", null,
            emptyList(), emptyList(), emptyList(), CameraStreamRotation.NONE, emptyList(), CameraDeviceStateType.NONE,
            emptyList()
        )
    }
}
