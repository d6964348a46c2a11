/*
 * Converts camera data received through the RPC wrapper into the library's own camera model, and
 * turns the library's command and trigger values back into RPC values for outgoing requests.
 * Incoming data flows from RpcCameraList through toCameraList to toCameras and toCamera, which
 * calls the list and enum converters for each nested field. Each enum converter is an exhaustive
 * when with no else branch, so adding a constant to the source enum stops compilation until a
 * mapping is written. The functions keep no state and can be called in any order.
 */
package com.gardatix.phoenix.cameraslib.mapper

import com.gardatix.phoenix.cameraslib.model.Camera
import com.gardatix.phoenix.cameraslib.model.CameraCapability
import com.gardatix.phoenix.cameraslib.model.CameraCommand
import com.gardatix.phoenix.cameraslib.model.CameraCommandTriggerType
import com.gardatix.phoenix.cameraslib.model.CameraControlFlip
import com.gardatix.phoenix.cameraslib.model.CameraDeviceStateType
import com.gardatix.phoenix.cameraslib.model.CameraError
import com.gardatix.phoenix.cameraslib.model.CameraList
import com.gardatix.phoenix.cameraslib.model.CameraStreamMirror
import com.gardatix.phoenix.cameraslib.model.CameraStreamRotation
import com.gardatix.phoenix.cameraslib.model.StreamProfile
import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model.RpcCamera
import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model.RpcCameraCapability
import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model.RpcCameraCommand
import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model.RpcCameraControlFlip
import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model.RpcCameraDeviceStateType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model.RpcCameraError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model.RpcCameraList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model.RpcCameraStreamMirror
import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model.RpcCameraStreamRotation
import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model.RpcStreamProfile
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.RpcCommandTriggerType

//region Camera
fun RpcCamera.toCamera(): Camera {
    // Every nullable list field becomes an empty list when absent, so a Camera built here never
    // holds null for streams, capabilities, flips, mirrors, commands or errors. streamRotation and
    // deviceState are converted with a plain dot call, so they must already be non-null on
    // RpcCamera. Scalar fields, including username and password, are passed through unchanged.
    return Camera(
        id = id,
        roomId = roomId,
        name = name,
        defaultInternalStreamProfileName = defaultInternalStreamProfileName,
        defaultExternalStreamProfileName = defaultExternalStreamProfileName,
        username = username,
        password = password,
        streams = streams?.toStreamProfiles() ?: listOf(),
        snapshotUriInternal = snapshotUriInternal,
        snapshotUriExternal = snapshotUriExternal,
        supportedCapabilities = supportedCapabilities?.toCameraCapabilities() ?: listOf(),
        controlFlip = controlFlip?.toCameraControlFlipList() ?: listOf(),
        streamMirror = streamMirror?.toCameraStreamMirrorList() ?: listOf(),
        streamRotation = streamRotation.toCameraStreamRotation(),
        supportedCommands = supportedCommands?.toSupportedCommands() ?: listOf(),
        deviceState = deviceState.toCameraDeviceStateType(),
        errors = errors?.toCameraErrorList() ?: listOf()
    )
}

/**
 * Keeps the order, size and duplicates of the input; an empty list gives an empty list.
 */
fun List<RpcCamera>.toCameras(): List<Camera> {
    return this.map { it.toCamera() }
}

fun RpcCameraList.toCameraList(): CameraList {
    // A missing cameras list still yields a CameraList, with no cameras but with revstamp taken
    // from cameraListRevstamp.
    return CameraList(
        cameras = cameras?.toCameras() ?: listOf(),
        revstamp = cameraListRevstamp
    )
}

fun RpcStreamProfile.toStreamProfile(): StreamProfile {
    // Copies each field one to one, with no unit conversion or range check on bitRate, frameRate,
    // height or width.
    return StreamProfile(
        name = name,
        bitRate = bitRate,
        frameRate = frameRate,
        height = height,
        width = width,
        encoding = encoding,
        internalUri = internalUri,
        externalUri = externalUri
    )
}

fun List<RpcStreamProfile>.toStreamProfiles(): List<StreamProfile> {
    return this.map { it.toStreamProfile() }
}

fun RpcCameraCapability.toCameraCapability(): CameraCapability {
    // Maps each constant to the one with the same name; NONE is carried over as a value rather
    // than dropped, so a capability list can contain NONE.
    return when (this) {
        RpcCameraCapability.TILT -> CameraCapability.TILT
        RpcCameraCapability.PAN -> CameraCapability.PAN
        RpcCameraCapability.ZOOM -> CameraCapability.ZOOM
        RpcCameraCapability.AUDIO_IN -> CameraCapability.AUDIO_IN
        RpcCameraCapability.AUDIO_OUT -> CameraCapability.AUDIO_OUT
        RpcCameraCapability.NONE -> CameraCapability.NONE
    }
}

fun List<RpcCameraCapability>.toCameraCapabilities(): List<CameraCapability> {
    return this.map { it.toCameraCapability() }
}

fun RpcCameraControlFlip.toCameraControlFlip(): CameraControlFlip {
    // Same name-for-name scheme as capabilities; NONE stays a list entry rather than meaning an
    // empty list.
    return when (this) {
        RpcCameraControlFlip.FLIP_PAN -> CameraControlFlip.FLIP_PAN
        RpcCameraControlFlip.FLIP_TILT -> CameraControlFlip.FLIP_TILT
        RpcCameraControlFlip.NONE -> CameraControlFlip.NONE
    }
}

fun List<RpcCameraControlFlip>.toCameraControlFlipList(): List<CameraControlFlip> {
    return this.map { it.toCameraControlFlip() }
}

fun RpcCameraStreamMirror.toCameraStreamMirror(): CameraStreamMirror {
    // Mirror values map by name; a stream can list both MIRROR_X and MIRROR_Y, since
    // toCameraStreamMirrorList keeps every entry.
    return when (this) {
        RpcCameraStreamMirror.MIRROR_X -> CameraStreamMirror.MIRROR_X
        RpcCameraStreamMirror.MIRROR_Y -> CameraStreamMirror.MIRROR_Y
        RpcCameraStreamMirror.NONE -> CameraStreamMirror.NONE
    }
}

fun List<RpcCameraStreamMirror>.toCameraStreamMirrorList(): List<CameraStreamMirror> {
    return this.map {
        it.toCameraStreamMirror()
    }
}

fun RpcCameraStreamRotation.toCameraStreamRotation(): CameraStreamRotation {
    // Rotation is a single value rather than a list, so a camera always carries exactly one
    // rotation, with NONE for no rotation.
    return when (this) {
        RpcCameraStreamRotation.ROTATE_CW_90 -> CameraStreamRotation.ROTATE_CW_90
        RpcCameraStreamRotation.ROTATE_CW_180 -> CameraStreamRotation.ROTATE_CW_180
        RpcCameraStreamRotation.ROTATE_CW_270 -> CameraStreamRotation.ROTATE_CW_270
        RpcCameraStreamRotation.NONE -> CameraStreamRotation.NONE
    }
}

fun RpcCameraDeviceStateType.toCameraDeviceStateType(): CameraDeviceStateType {
    // UNKNOWN on the RPC side becomes NONE here, the only constant in these mappings whose name
    // changes.
    return when (this) {
        RpcCameraDeviceStateType.ONLINE -> CameraDeviceStateType.ONLINE
        RpcCameraDeviceStateType.OFFLINE -> CameraDeviceStateType.OFFLINE
        RpcCameraDeviceStateType.UNKNOWN -> CameraDeviceStateType.NONE
    }
}

fun RpcCameraError.toCameraError(): CameraError {
    // Has no NONE case, so an empty errors list is the only way to express that a camera has no
    // errors.
    return when (this) {
        RpcCameraError.AUTHENTICATION_FAILED -> CameraError.AUTHENTICATION_FAILED
        RpcCameraError.PTZ_ERROR -> CameraError.PTZ_ERROR
        RpcCameraError.UNINITIALIZED -> CameraError.UNINITIALIZED
    }
}

fun List<RpcCameraError>.toCameraErrorList(): List<CameraError> {
    return this.map { it.toCameraError() }
}
//endregion

//region SuportedCommands
fun RpcCameraCommand.toCameraCommand(): CameraCommand {
    // Maps each incoming command to the same-named CameraCommand used in Camera.supportedCommands.
    return when (this) {
        RpcCameraCommand.PAN_LEFT -> CameraCommand.PAN_LEFT
        RpcCameraCommand.PAN_RIGHT -> CameraCommand.PAN_RIGHT
        RpcCameraCommand.TILT_UP -> CameraCommand.TILT_UP
        RpcCameraCommand.TILT_DOWN -> CameraCommand.TILT_DOWN
        RpcCameraCommand.ZOOM_IN -> CameraCommand.ZOOM_IN
        RpcCameraCommand.ZOOM_OUT -> CameraCommand.ZOOM_OUT
    }
}

/**
 * toCamera feeds this the supportedCommands field; entries are converted with toCameraCommand in
 * their original order.
 */
fun List<RpcCameraCommand>.toSupportedCommands(): List<CameraCommand> {
    return this.map { it.toCameraCommand() }
}

/**
 * Inverse of toCameraCommand, so a command converted in and back out returns the same constant,
 * for example PAN_LEFT to PAN_LEFT to PAN_LEFT.
 */
fun CameraCommand.toRpcCameraCommand(): RpcCameraCommand {
    return when (this) {
        CameraCommand.PAN_LEFT -> RpcCameraCommand.PAN_LEFT
        CameraCommand.PAN_RIGHT -> RpcCameraCommand.PAN_RIGHT
        CameraCommand.TILT_UP -> RpcCameraCommand.TILT_UP
        CameraCommand.TILT_DOWN -> RpcCameraCommand.TILT_DOWN
        CameraCommand.ZOOM_IN -> RpcCameraCommand.ZOOM_IN
        CameraCommand.ZOOM_OUT -> RpcCameraCommand.ZOOM_OUT
    }
}

/**
 * Only an outgoing direction exists for trigger types; LOW, HIGH and PULSE keep their names, and
 * the target enum comes from the media source package rather than the cameras package.
 */
fun CameraCommandTriggerType.toRpcCommandTriggerType(): RpcCommandTriggerType {
    return when (this) {
        CameraCommandTriggerType.LOW -> RpcCommandTriggerType.LOW
        CameraCommandTriggerType.HIGH -> RpcCommandTriggerType.HIGH
        CameraCommandTriggerType.PULSE -> RpcCommandTriggerType.PULSE
    }
}
//endregion
