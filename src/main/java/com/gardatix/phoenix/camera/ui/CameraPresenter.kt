/*
 * Presenter for a single camera screen: it merges the camera record, the name of its room and the
 * network reachability state into one CameraViewModel, and it closes the screen when the panel
 * enters standby or the camera stops being available. Each camera or reachability emission
 * rebuilds the whole view model. The rebuild chooses internal or external addresses, picks a
 * stream profile no larger than 1920x1080, derives rotation and aspect ratio, and puts credentials
 * into the stream URI. Whether mirroring and rotation are supported is worked out once at
 * construction and reused in every state.
 */
package com.gardatix.phoenix.camera.ui

import android.net.Uri
import com.gardatix.phoenix.camerafavoritescompositelib.util.formatCameraDisplayTitle
import com.gardatix.phoenix.camerascompositelib.usecase.QueryCamera
import com.gardatix.phoenix.cameraslib.model.Camera
import com.gardatix.phoenix.cameraslib.model.CameraCommand
import com.gardatix.phoenix.cameraslib.model.CameraCommandTriggerType
import com.gardatix.phoenix.cameraslib.model.CameraDeviceStateType
import com.gardatix.phoenix.cameraslib.model.CameraError
import com.gardatix.phoenix.cameraslib.model.CameraStreamMirror
import com.gardatix.phoenix.cameraslib.model.CameraStreamRotation
import com.gardatix.phoenix.cameraslib.model.StreamProfile
import com.gardatix.phoenix.cameraslib.usecase.QueryIsCameraAvailable
import com.gardatix.phoenix.cameraslib.usecase.SendCameraCommand
import com.gardatix.phoenix.cameraslib.usecase.SendCameraCommandParam
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.gardatix.facade_system.DeviceInformation
import com.gardatix.phoenix.crestronwrapper.model.DeviceType
import com.gardatix.phoenix.networklibskeleton.model.ReachabilityState
import com.gardatix.phoenix.networklibskeleton.usecase.QueryReachabilityState
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.roomlib.usecase.QueryRoom
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.QueryStandByMode

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

import timber.log.Timber

import java.net.URI
import java.net.URISyntaxException
import java.util.Locale

/**
 * Binds one cameraId for its whole life, so every query and command below targets that camera.
 */
class CameraPresenter(private val cameraId: Int,
                      private val queryCamera: QueryCamera,
                      private val queryRoom: QueryRoom,
                      private val queryStandByMode: QueryStandByMode,
                      private val queryReachabilityState: QueryReachabilityState,
                      private val sendCameraCommand: SendCameraCommand,
                      private val queryIsCameraAvailable: QueryIsCameraAvailable,
                      deviceInformation: DeviceInformation,
                      deviceType: DeviceType)
    : BasePresenter<CameraContract.View, CameraViewState, MainRouter>(), CameraContract.Presenter {

    /**
     * Fallback used when no stream profile was chosen or the chosen one reports a non-positive
     * width or height.
     */
    private val DEFAULT_ASPECT_RATIO = AspectRatio(16, 9)

    /**
     * Mobile devices always count as supported. Other devices are checked by comparing their OS
     * version string against the first supporting firmware version, once, during construction.
     */
    private val mirroringAndRotationSupported = if (deviceType == DeviceType.MOBILE) true else fwSupportsMirroringAndRotation(deviceInformation.osVersion)

    /**
     * Placeholder state shown until the combined query first emits. Empty strings, zero ratios and
     * null URIs keep the view blank rather than pointing at a real camera.
     */
    override fun initialViewState(): CameraViewState = CameraViewState(
            CameraViewModel(
                    id = 0,
                    cameraTitle = "",
                    cameraName = "",
                    roomName = "",
                    isOnline = false,
                    snapshotUri = "",
                    streamUri = null,
                    aspectRatioX = 0,
                    aspectRatioY = 0,
                    mirrorX = false,
                    mirrorY = false,
                    cwStreamRotationDegrees = 0,
                    cameraStreamSelectionStatus = CameraStreamSelectionStatus.NO_ERROR,
                    supportedCommands = emptyList(),
                    hasPtzError = false,
                    password = null,
                    username = null),
            false,
            mirroringAndRotationSupported)


    override fun onStart() {
        Timber.d("CameraPresenter onStart()")

        // combineLatest emits only after both the camera/room chain and reachability have emitted
        // at least once, then again on any later change from either. switchMap drops the room
        // subscription of an older camera emission, so a room name is never paired with an
        // outdated camera.
        Flowable.combineLatest(queryCamera
                .invoke(cameraId)
                .switchMap { camera -> queryRoom.invoke(camera.roomId).map { Pair(camera, it.name) } },
                queryReachabilityState.invoke(),
                BiFunction { pair: Pair<Camera, String>, reachabilityState: ReachabilityState ->
                    toViewStateAction(pair.first, pair.second, reachabilityState)
                }).also { query(it) }

        // Only true standby values pass the filter. Each one asks the router to close the screen
        // tagged with the camera back-stack tag.
        queryStandByMode.invoke()
                .filter { it }
                .subscribeOn(backgroundScheduler)
                .subscribe { dispatchRoutingAction { it.markForClosing("CameraBackStackTag") } }
                .also { addDisposable(it) }

        // Here the filter is reversed: an emitted false (camera unavailable) closes the same
        // screen, and true emissions are ignored.
        queryIsCameraAvailable.invoke(cameraId)
                .filter { !it }
                .subscribeOn(backgroundScheduler)
                .subscribe { dispatchRoutingAction { it.markForClosing("CameraBackStackTag") } }
                .also { addDisposable(it) }
    }

    override fun sendCameraCommand(cameraCommand: CameraCommand, triggerType: CameraCommandTriggerType) {
        Timber.d("sendCameraCommand: $cameraCommand, triggerType: $triggerType")
        // Commands always carry this presenter's cameraId, whatever camera the view thinks it
        // shows.
        runCommand(sendCameraCommand.invoke(SendCameraCommandParam(cameraId, cameraCommand, triggerType)))
    }

    /**
     * Returns a mutation to apply to the current state instead of a new state; both fields are
     * overwritten on every emission.
     */
    private fun toViewStateAction(camera: Camera, roomName: String?, reachabilityState: ReachabilityState): (CameraViewState) -> Unit {
        return { it ->
            it.cameraViewModel = toCameraViewModel(camera, roomName, reachabilityState)
            it.mirroringAndRotationSupported = mirroringAndRotationSupported
        }
    }

    private fun toCameraViewModel(camera: Camera, roomName: String?, reachabilityState: ReachabilityState): CameraViewModel {
        // Only the two home network states use internal addresses; every other reachability state
        // falls back to external snapshot and stream URIs.
        val useInternalUri = reachabilityState == ReachabilityState.HOME_ETHERNET || reachabilityState == ReachabilityState.HOME_WIFI
        val (streamProfile, selectionStatus) = getBestPossibleStreamProfile(camera, useInternalUri)

        // The when is exhaustive over the enum, so a new rotation value would fail compilation
        // here instead of defaulting silently.
        val degreesRotation = when (camera.streamRotation) {
            CameraStreamRotation.NONE -> 0
            CameraStreamRotation.ROTATE_CW_90 -> 90
            CameraStreamRotation.ROTATE_CW_180 -> 180
            CameraStreamRotation.ROTATE_CW_270 -> 270
        }

        val aspectRatio = streamProfile?.let { streamProfile ->
            val width = streamProfile.width
            val height = streamProfile.height
            // Quarter turns swap the axes. A 1280x720 profile rotated 90 degrees gives an aspect
            // ratio of 720:1280.
            val aspectChanged = degreesRotation == 90 || degreesRotation == 270

            if (width > 0 && height > 0) {
                when (aspectChanged) {
                    true -> AspectRatio(height, width)
                    false -> AspectRatio(width, height)
                }
            } else DEFAULT_ASPECT_RATIO
        } ?: DEFAULT_ASPECT_RATIO

        // The elvis operator binds only to the external branch, so the empty-string fallback
        // applies to snapshotUriExternal alone.
        val cameraSnapshotUri = if (useInternalUri) camera.snapshotUriInternal else camera.snapshotUriExternal ?: ""

        // Stays null when no profile was selected, and formatStreamUri then returns null too.
        val cameraStreamUri = streamProfile?.let { streamProfile ->
            if (useInternalUri) streamProfile.internalUri else streamProfile.externalUri
        }

        // roomName is asserted non-null with !!, so a null room name throws here. The displayed
        // room name is uppercased with the device's default locale.
        return CameraViewModel(
                id = camera.id,
                cameraTitle = formatCameraDisplayTitle(camera.name, roomName),
                cameraName = camera.name,
                roomName = roomName!!.toUpperCase(Locale.getDefault()),
                isOnline = camera.deviceState == CameraDeviceStateType.ONLINE,
                snapshotUri = cameraSnapshotUri,
                streamUri = formatStreamUri(camera, cameraStreamUri),
                aspectRatioX = aspectRatio.x,
                aspectRatioY = aspectRatio.y,
                mirrorX = camera.streamMirror.contains(CameraStreamMirror.MIRROR_X),
                mirrorY = camera.streamMirror.contains(CameraStreamMirror.MIRROR_Y),
                cwStreamRotationDegrees = degreesRotation,
                cameraStreamSelectionStatus = selectionStatus,
                supportedCommands = camera.supportedCommands,
                hasPtzError = camera.errors.contains(CameraError.PTZ_ERROR),
                password = camera.password,
                username = camera.username
        )
    }

    /**
     * Like the URIs, the default profile name depends on whether internal addresses are in use.
     */
    private fun getDefaultStreamProfileName(camera: Camera, useInternalUri: Boolean) =
            if (useInternalUri) camera.defaultInternalStreamProfileName
            else camera.defaultExternalStreamProfileName

    /**
     * Checks run in order: a blank default name yields NO_DEFAULT_STREAM_SPECIFIED, no streams
     * yields NO_STREAM_AVAILABLE, and a default profile within 1920x1080 is used as is. Otherwise
     * the best smaller profile is searched. Example: default "main" at 3840x2160 alongside
     * 1280x720 picks the 1280x720 profile.
     */
    private fun getBestPossibleStreamProfile(camera: Camera, useInternalUri: Boolean): Pair<StreamProfile?, CameraStreamSelectionStatus> {
        val defaultStreamProfileName = getDefaultStreamProfileName(camera, useInternalUri)
        if (defaultStreamProfileName.isNullOrBlank()) {
            return Pair(null, CameraStreamSelectionStatus.NO_DEFAULT_STREAM_SPECIFIED)
        }
        if (camera.streams.isEmpty()) {
            return Pair(null, CameraStreamSelectionStatus.NO_STREAM_AVAILABLE)
        }

        val defaultStreamProfile = camera.streams.find { it.name == defaultStreamProfileName }

        return defaultStreamProfile?.let {
            // Either dimension over the limit is enough to reject the default profile.
            if (defaultStreamProfile.width > 1920 || defaultStreamProfile.height > 1080) {
                getStreamWithLowEnoughResolution(camera.streams)
            } else Pair(defaultStreamProfile as StreamProfile?, CameraStreamSelectionStatus.NO_ERROR)
        } ?: getStreamWithLowEnoughResolution(camera.streams)
    }

    private fun getStreamWithLowEnoughResolution(streams: List<StreamProfile>): Pair<StreamProfile?, CameraStreamSelectionStatus> {
        // Sorts by width only, then takes the first profile that fits both limits. Widths 2560,
        // 1920 and 640 with heights 1440, 1080 and 480 give 1920x1080. The sort is stable, so
        // equal widths keep their list order.
        return streams.sortedByDescending { it.width }.firstOrNull { it.width <= 1920 && it.height <= 1080 }?.let {
            Pair(it, CameraStreamSelectionStatus.NO_ERROR)
        } ?: Pair(null, CameraStreamSelectionStatus.NO_STREAM_WITH_LOW_ENOUGH_RESOLUTION)
    }

    /**
     * Blank input and strings java.net.URI cannot parse both give null, so the view gets no stream
     * rather than a malformed one.
     */
    private fun formatStreamUri(camera: Camera, streamUri: String?): String? {
        if (streamUri.isNullOrBlank()) {
            return null
        }

        val uri = try { URI(streamUri) } catch (e: URISyntaxException) { return null }
        val uriUserInfo = uri.userInfo

        // Any colon in the user info counts as already holding a user and password, even "user:"
        // with an empty password; the string is then returned untouched.
        if (uriUserInfo != null && uriUserInfo.split(':').size >= 2) {
            return streamUri
        }

        return streamUri.replace("${uriUserInfo ?: ""}@", "").run {
            if (camera.username != null) {
                if (camera.password != null) {
                    replace("//", "//${Uri.encode(camera.username)}:${Uri.encode(camera.password)}@")
                } else {
                    replace("//", "//${Uri.encode(camera.username)}@")
                }
            } else this
        }
    }

    /**
     * Returns true if current FW version is semantically higher or equal to 2.7.47
     */
    private fun fwSupportsMirroringAndRotation(fwVersion: String): Boolean {
        Timber.d("Current FW Version: $fwVersion, first FW version with mirroring and rotation support: 2.7.47")

        // Each dot-separated part must parse as an Int; toInt throws NumberFormatException on any
        // other text.
        val currentFwVersionSplit: List<Int> = fwVersion.split('.').map { it.toInt() }
        val firstFwMirroringAndRotationSupportSplit = "2.7.47".split('.').map { it.toInt() }

        val splitsZip = currentFwVersionSplit.zip(firstFwMirroringAndRotationSupportSplit)

        // The first differing part decides the result. "3.0.0" returns true at the first part, and
        // "2.6.99" returns false at the second.
        for ((splitPart1, splitPart2) in splitsZip) {
            when {
                splitPart1 < splitPart2 -> return false.also { Timber.d("FW doesn't support mirroring and rotation") }
                splitPart1 > splitPart2 -> return true.also { Timber.d("FW supports mirroring and rotation") }
            }
        }
        // Reached when every compared part is equal, which includes an exact 2.7.47 and a shorter
        // matching prefix such as "2.7".
        return true.also { Timber.d("FW supports mirroring and rotation") }
    }

    override fun onDestroy() {
        Timber.d("CameraPresenter onDestroy()")
        // Only logs before deferring to the base class.
        super.onDestroy()
    }
}
