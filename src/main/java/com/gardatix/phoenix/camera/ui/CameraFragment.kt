/*
 * Displays one camera: a live stream with a snapshot image behind it, and an overlay of title,
 * back button and pan/tilt/zoom controls that hides after 3 seconds without touch. The presenter,
 * bound to the camera id from the arguments, feeds CameraViewState into render(), which diffs it
 * against values cached from earlier renders and restarts the stream, reloads the snapshot or
 * re-applies transforms only when their inputs changed. Streaming runs through UIToVideo, set up
 * in initialiseView and torn down in onDestroyView; playingVideo guards start and stop, and stream
 * status callbacks drive the error overlay. PTZ touches become presenter commands.
 */
package com.gardatix.phoenix.camera.ui

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.gardatix.phoenix.camera.R
import com.gardatix.phoenix.cameraslib.model.CameraCommand
import com.gardatix.phoenix.cameraslib.model.CameraCommandTriggerType
import com.gardatix.phoenix.cameraslib.translations.CameraTranslations
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.gardatix.facade_video.UIToVideo
import com.gardatix.phoenix.gardatix.facade_video.UIToVideoRequest
import com.gardatix.phoenix.crestronwrapper.model.DeviceType
import com.gardatix.phoenix.extensions.SimpleOnTouchListenerAdapter
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.isNotNull
import com.gardatix.phoenix.extensions.setSimpleOnTouchListener
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoadStatusListener
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.imagestorelib.imageloader.LoadErrorType
import com.gardatix.phoenix.translations.CommonTranslations

import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import kotlinx.android.synthetic.main.fragment_camera.*
import kotlinx.android.synthetic.main.fragment_camera.view.*

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import timber.log.Timber

/**
 * Scale factors for the snapshot view: -1 flips it along that axis, 1 leaves it as it is.
 */
private const val NOT_MIRRORED = 1.0f

private const val MIRRORED = -1.0f

/**
 * Alpha of a PTZ button's frame: full when commands can be sent, dimmed while the view state
 * reports a PTZ error.
 */
private const val PTZ_BUTTON_NO_ERROR_ALPHA = 1.0f

private const val PTZ_BUTTON_ERROR_ALPHA = 0.3f

/**
 * Time without a touch before the control overlay hides; it is also passed as the tick interval,
 * and onTick does nothing.
 */
private const val CONTROL_OVERLAY_FADEOUT_DELAY_MS = 3000L

/**
 * Stream status names, compared in handleStreamStatus against the upper-cased status string from
 * the video callback.
 */
private const val STREAM_STATUS_STARTED = "STARTED"

private const val STREAM_STATUS_RESIZED = "RESIZED"

private const val STREAM_STATUS_CONNECTING = "CONNECTING"

private const val STREAM_STATUS_RETRYING = "RETRYING"

class CameraFragment : BaseFragment<CameraViewState>(), CameraContract.View {

    companion object {
        const val TAG = "CameraFragment"
        const val KEY_CAMERA_ID = "key_camera_id"
        val LAYOUT_RESOURCE = R.layout.fragment_camera

        /**
         * Stores the camera id in the arguments; the presenter lookup reads it back from there and
         * fails without it.
         */
        fun newInstance(cameraId: Int): Fragment {
            val fragment = CameraFragment()

            val bundle = Bundle()
            bundle.putInt(KEY_CAMERA_ID, cameraId)
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Resolved on first use from the scope retained for this fragment, with the camera id passed
     * as the presenter's route id; arguments!! throws if the fragment was given no arguments.
     */
    private val presenter: CameraContract.Presenter by lazy { scopeRetainer.scope.get<CameraContract.Presenter> { parametersOf(arguments!!.getIntOrThrow(KEY_CAMERA_ID)) } }
    /**
     * The remaining dependencies come from the Koin root scope and are each resolved lazily on
     * first access.
     */
    private val deviceType: DeviceType by lazy { getKoin().rootScope.get<DeviceType>(named("DEVICE_TYPE")) }
    private val uiToVideo: UIToVideo by lazy { getKoin().rootScope.get<UIToVideo>() }
    private val refreshableImageLoader: ImageQueryLoader by lazy { getKoin().rootScope.get<ImageQueryLoader>(named("REFRESHABLE_IMAGE_LOADER")) }
    private val commonTranslations: CommonTranslations by lazy { getKoin().rootScope.get<CommonTranslations>() }
    private val cameraTranslations: CameraTranslations by lazy { getKoin().rootScope.get<CameraTranslations>() }
    private val mainScheduler: Scheduler by lazy { getKoin().rootScope.get<Scheduler>(named("MAIN_SCHEDULER")) }

    private val transparentDrawable = ColorDrawable(Color.TRANSPARENT)

    override fun getLayoutResource() = LAYOUT_RESOURCE
    override fun getViewPresenter() = presenter
    /**
     * Must match CAMERA_SCOPE in the Koin module, which is where the presenter is declared.
     */
    override fun getScopeName() = "CAMERA_SCOPE"

    /**
     * Statuses treated as healthy; any other, RETRYING included, is handled as an error.
     */
    private val nonErrorStatuses = listOf(STREAM_STATUS_CONNECTING, STREAM_STATUS_STARTED, STREAM_STATUS_RESIZED)

    /**
     * Set by a RETRYING status and cleared by STARTED; until then, error statuses do not replace
     * the overlay text and healthy ones do not hide it.
     */
    private var isRetrying: Boolean = false

    private lateinit var cameraImageQueryLoadStatusListener: ImageQueryLoadStatusListener

    /**
     * Values from the last render that passed the stream guard; render() diffs each new view state
     * against them to decide what to reload or restart.
     */
    private var lastTouchpanelIsAsleep = false
    private var cameraSnapshotUri: String? = null
    private var cameraStreamUri: String? = null
    private var cameraUsername: String? = null
    private var cameraPassword: String? = null
    /**
     * readyToStartVideo is set once streaming is initialised; its differing from
     * lastReadyToStartVideo is what makes a render start the stream after that.
     */
    private var readyToStartVideo = false
    private var lastReadyToStartVideo = false
    private var lastCameraTitle: String? = null
    /**
     * Raw mirror flags and rotation from the previous render, used only to skip updateTransform
     * when none of them changed.
     */
    private var lastMirrorX = false
    private var lastMirrorY = false
    private var lastCWStreamRotationDegrees = 0

    /**
     * Views shown and hidden together by the fadeout timer; PTZ frames and the PTZ error message
     * are added or removed as the view state changes.
     */
    private lateinit var overlayElements: MutableSet<View>
    /**
     * True from when the overlay is shown until the timer hides it; changes to the overlay set
     * toggle visibility at once only while this is true.
     */
    private var showingOverlay = false
    /**
     * Each entry holds the command a button sends, the touchable button, and the frame whose alpha
     * and visibility reflect its state.
     */
    private lateinit var cameraCommandToButtonList: List<Triple<CameraCommand, View, View>>

    /**
     * Whether a stream is taken to be running in the frame layout; guards startVideo and stopVideo
     * against repeated calls and is also set by sleep and wake handling.
     */
    private var playingVideo = false

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        Timber.d("initialiseView")

        // On phones the stream screen is forced to landscape; onDestroyView restores portrait.
        if (deviceType == DeviceType.MOBILE) {
            Timber.d("Setting orientation to \"SCREEN_ORIENTATION_LANDSCAPE\" (value = 0)")
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            Timber.d("Not a mobile device, not setting orientation to \"SCREEN_ORIENTATION_LANDSCAPE\"")
        }

        // Views shown while the control overlay is visible
        val ivControlOverlayBackground: View = camera_controlOverlayBackground
        val tvCameraTitle: View = camera_title
        val tvStreamMessage: View = camera_stream_message
        val ivBackButton: View = camera_backButton

        // The PTZ frames and error message are not in the initial set; render() adds them
        // according to the view state.
        overlayElements = mutableSetOf(ivControlOverlayBackground, tvCameraTitle, tvStreamMessage, ivBackButton)

        cameraCommandToButtonList = listOf(
            Triple(CameraCommand.PAN_LEFT, pan_left_button, pan_left_button_frame),
            Triple(CameraCommand.PAN_RIGHT, pan_right_button, pan_right_button_frame),
            Triple(CameraCommand.TILT_UP, tilt_up_button, tilt_up_button_frame),
            Triple(CameraCommand.TILT_DOWN, tilt_down_button, tilt_down_button_frame),
            Triple(CameraCommand.ZOOM_IN, zoom_in_button, zoom_in_button_frame),
            Triple(CameraCommand.ZOOM_OUT, zoom_out_button, zoom_out_button_frame)
        )

        // Shows the overlay straight away and starts the first countdown.
        startControlOverlayFadeoutTimer()

        camera_backButton.setOnClickListener { presenter.back() }
        // Any touch on the background shows the overlay again and restarts the countdown;
        // returning true consumes the event.
        view.setOnTouchListener { _, _ ->
            restartControlOverlayFadeoutTimer()
            true
        }

        // Attached only to snapshot loads made when no stream is available, so a failed load shows
        // the error overlay and a successful one clears it; error types other than OFFLINE and
        // UNAUTHENTICATED also show the offline text.
        cameraImageQueryLoadStatusListener = object : ImageQueryLoadStatusListener {
            override fun onFailure(loadErrorType: LoadErrorType) {
                val errorMessage = when (loadErrorType) {
                    LoadErrorType.OFFLINE -> commonTranslations.offline()
                    LoadErrorType.UNAUTHENTICATED -> commonTranslations.authenticationFailed()
                    else -> commonTranslations.offline()
                }
                showErrorOverlayWithText(errorMessage)
            }

            override fun onSuccess() {
                hideErrorOverlay()
            }
        }

        uiToVideo.setActivity(requireActivity())
        // A failure is only logged; readyToStartVideo is still set, so render() will still try to
        // start a stream.
        val success = uiToVideo.initVideoStreaming(context!!, true)
        if (!success) {
            Timber.e("Error with initializing video")
        }
        readyToStartVideo = true

        // Clears the values render() compares against, so on the first render after the view is
        // created any non-null URI or credentials, or an asleep touchpanel, counts as a change, as
        // does any mirroring or rotation other than false/false/0.
        cameraSnapshotUri = null
        cameraStreamUri = null
        cameraUsername = null
        cameraPassword = null
        lastTouchpanelIsAsleep = false
        lastCameraTitle = null
        lastMirrorX = false
        lastMirrorY = false
        lastCWStreamRotationDegrees = 0

        Timber.d("Initial orientation: $defaultOrientation")
    }

    /**
     * The tick interval equals the full delay, so only onFinish matters: 3000 ms after the last
     * start it hides every view then in overlayElements.
     */
    private val controlOverlayFadeoutTimer = object : CountDownTimer(CONTROL_OVERLAY_FADEOUT_DELAY_MS, CONTROL_OVERLAY_FADEOUT_DELAY_MS) {
        override fun onFinish() {
            showingOverlay = false
            overlayElements.forEach { it.hide() }
        }

        override fun onTick(millisUntilFinished: Long) {
        }
    }

    /**
     * Cheap updates (title, PTZ controls, aspect ratio, snapshot mirroring) run on every call; the
     * stream is touched only when its inputs differ from the cached values, and those caches are
     * refreshed at the end.
     */
    override fun render(viewState: CameraViewState) {
        Timber.d("render")

        camera_title.text = viewState.cameraViewModel.cameraTitle

        setPtzErrorMessageVisibility(viewState.cameraViewModel.hasPtzError)
        setPtzButtonVisibilities(viewState.cameraViewModel.supportedCommands, viewState.cameraViewModel.hasPtzError)

        // The mirror flags are swapped unless the stream is rotated a quarter turn. Example:
        // rotation 0 with mirrorX=true, mirrorY=false gives transformedMirrorX=false,
        // transformedMirrorY=true, so the snapshot flips vertically; at 90 or 270 the flags pass
        // through unchanged.
        val (transformedMirrorX, transformedMirrorY) = if (viewState.cameraViewModel.cwStreamRotationDegrees == 90 || viewState.cameraViewModel.cwStreamRotationDegrees == 270) {
            Pair(viewState.cameraViewModel.mirrorX, viewState.cameraViewModel.mirrorY)
        } else {
            Pair(viewState.cameraViewModel.mirrorY, viewState.cameraViewModel.mirrorX)
        }

        Timber.d("Mirroring and rotation supported?: " + viewState.mirroringAndRotationSupported)

        // With transforms supported and a quarter turn, width and height are swapped, so a 16:9
        // stream rotated 90 degrees is laid out as 9:16.
        if (viewState.mirroringAndRotationSupported && (viewState.cameraViewModel.cwStreamRotationDegrees == 90 || viewState.cameraViewModel.cwStreamRotationDegrees == 270)) {
            setStreamAspectRatio(viewState.cameraViewModel.aspectRatioY, viewState.cameraViewModel.aspectRatioX)
        } else {
            setStreamAspectRatio(viewState.cameraViewModel.aspectRatioX, viewState.cameraViewModel.aspectRatioY)
        }

        // Re-applied only when the raw flags or rotation changed since the last render.
        if (viewState.mirroringAndRotationSupported && (lastMirrorX != viewState.cameraViewModel.mirrorX || lastMirrorY != viewState.cameraViewModel.mirrorY || lastCWStreamRotationDegrees != viewState.cameraViewModel.cwStreamRotationDegrees)) {
            Timber.d("uiToVideo.updateTransform(${viewState.cameraViewModel.cwStreamRotationDegrees}, $transformedMirrorX, $transformedMirrorY)")
            uiToVideo.updateTransform(camera_stream_frameLayout as ViewGroup, viewState.cameraViewModel.cwStreamRotationDegrees, transformedMirrorX, transformedMirrorY)
        }

        // The snapshot is mirrored on every render, whether or not stream transforms are
        // supported.
        camera_snapshot.scaleX = if (transformedMirrorX) MIRRORED else NOT_MIRRORED
        camera_snapshot.scaleY = if (transformedMirrorY) MIRRORED else NOT_MIRRORED

        // Outer guard: a change in readiness, snapshot URI, stream URI, credentials or sleep
        // state. The caches it compares against are updated only inside this block.
        if (lastReadyToStartVideo != readyToStartVideo ||
            cameraSnapshotUri != viewState.cameraViewModel.snapshotUri ||
            cameraStreamUri != viewState.cameraViewModel.streamUri ||
            cameraUsername != viewState.cameraViewModel.username ||
            cameraPassword != viewState.cameraViewModel.password ||
            lastTouchpanelIsAsleep != viewState.touchpanelIsAsleep) {

            if (lastTouchpanelIsAsleep != viewState.touchpanelIsAsleep) {
                Timber.d("Touchpanel is asleep?: " + viewState.touchpanelIsAsleep)
                // Going to sleep suspends every video and marks none as playing. Waking resumes
                // them and marks playing, so the restart check below calls stopVideo, which sees
                // playingVideo true and stops the stream before it is started again.
                playingVideo = if (viewState.touchpanelIsAsleep) { // touchpanel went to sleep
                    Timber.d("Suspending all videos")
                    uiToVideo.suspendAllVideos(false, {})
                    false
                } else { // touchpanel woke up
                    Timber.d("Resuming all videos")
                    uiToVideo.resumeAllVideos()
                    true
                }
            }

            // A change of snapshot URI alone, or the touchpanel going to sleep, does not restart
            // the stream.
            if ((lastReadyToStartVideo != readyToStartVideo && readyToStartVideo) ||
                cameraStreamUri != viewState.cameraViewModel.streamUri ||
                cameraUsername != viewState.cameraViewModel.username ||
                cameraPassword != viewState.cameraViewModel.password ||
                (lastTouchpanelIsAsleep != viewState.touchpanelIsAsleep && !viewState.touchpanelIsAsleep)) { // camera view left, rejoined, switched, stream URL discovered, or touchpanel woken up
                stopVideo()

                Timber.d("CameraStreamSelectionStatus: " + viewState.cameraViewModel.cameraStreamSelectionStatus)

                // Cleared first so an old message does not remain when the new status is NO_ERROR.
                camera_stream_message.text = ""

                when (viewState.cameraViewModel.cameraStreamSelectionStatus) {
                    CameraStreamSelectionStatus.NO_ERROR -> {
                        // The cached fields still hold the previous values here, so the snapshot
                        // is reloaded only when the stream URI or credentials really changed, not
                        // on readiness or waking alone. It loads without the status listener, so a
                        // snapshot failure does not raise the error overlay.
                        if (cameraStreamUri != viewState.cameraViewModel.streamUri || cameraUsername != viewState.cameraViewModel.username || cameraPassword != viewState.cameraViewModel.password) {
                            showSnapshot(viewState.cameraViewModel.snapshotUri, viewState.cameraViewModel.username, viewState.cameraViewModel.password, viewState.cameraViewModel.id, viewState.cameraViewModel.cwStreamRotationDegrees, false)
                        }

                        // A null or blank stream URI leaves only the snapshot on screen.
                        viewState.cameraViewModel.streamUri?.takeIf { it.isNotBlank() }?.let { streamUri ->
                            startVideo(
                                streamUri,
                                viewState.cameraViewModel.username,
                                viewState.cameraViewModel.password,
                                transformedMirrorX,
                                transformedMirrorY,
                                viewState.cameraViewModel.cwStreamRotationDegrees
                            )
                        }
                    }
                    // No playable stream: show the message and the snapshot, with the listener
                    // attached so a failed snapshot load shows an error and a successful one hides
                    // it.
                    CameraStreamSelectionStatus.NO_DEFAULT_STREAM_SPECIFIED,
                    CameraStreamSelectionStatus.NO_STREAM_AVAILABLE -> {
                        camera_stream_message.text = cameraTranslations.noStream()
                        showSnapshot(viewState.cameraViewModel.snapshotUri, viewState.cameraViewModel.username, viewState.cameraViewModel.password, viewState.cameraViewModel.id, viewState.cameraViewModel.cwStreamRotationDegrees, true)
                    }
                    // Only the error overlay is shown; no snapshot is loaded and no stream is
                    // started.
                    CameraStreamSelectionStatus.NO_STREAM_WITH_LOW_ENOUGH_RESOLUTION -> {
                        showErrorOverlayWithText(cameraTranslations.noStreamWithLowEnoughResolution())
                    }
                }
            }

            // Stored only after the checks above, which rely on seeing the previous values.
            cameraSnapshotUri = viewState.cameraViewModel.snapshotUri
            cameraStreamUri = viewState.cameraViewModel.streamUri
            cameraUsername = viewState.cameraViewModel.username
            cameraPassword = viewState.cameraViewModel.password
            lastTouchpanelIsAsleep = viewState.touchpanelIsAsleep
            lastReadyToStartVideo = readyToStartVideo
        }

        // Updated on every render, unlike the stream caches, so updateTransform is compared
        // against the immediately preceding state.
        lastMirrorX = viewState.cameraViewModel.mirrorX
        lastMirrorY = viewState.cameraViewModel.mirrorY
        lastCWStreamRotationDegrees = viewState.cameraViewModel.cwStreamRotationDegrees
    }

    /**
     * Membership in overlayElements makes the message follow the overlay's fade; its visibility
     * changes at once only while the overlay is showing, otherwise it appears when the overlay is
     * next shown.
     */
    private fun setPtzErrorMessageVisibility(hasPtzError: Boolean) {
        if (hasPtzError) {
            overlayElements.add(camera_controlErrorMessage)
            if (showingOverlay) {
                camera_controlErrorMessage.show()
            }
        } else {
            overlayElements.remove(camera_controlErrorMessage)
            if (showingOverlay) {
                camera_controlErrorMessage.hide()
            }
        }
    }

    /**
     * With a PTZ error each button loses its touch listener and its frame is dimmed; otherwise a
     * fresh listener is set at full alpha. Frames of unsupported commands leave the overlay set,
     * so the timer no longer shows them.
     */
    private fun setPtzButtonVisibilities(supportedCommands: List<CameraCommand>, hasPtzError: Boolean) {
        cameraCommandToButtonList.forEach { (controlCommand, button, containingFrameLayout) ->
            if (hasPtzError) {
                button.setOnTouchListener(null)
                containingFrameLayout.alpha = PTZ_BUTTON_ERROR_ALPHA
            } else {
                button.setSimpleOnTouchListener(createPtzOnTouchListener(controlCommand), true)
                containingFrameLayout.alpha = PTZ_BUTTON_NO_ERROR_ALPHA
            }

            if (supportedCommands.contains(controlCommand)) {
                overlayElements.add(containingFrameLayout)
                if (showingOverlay) {
                    containingFrameLayout.show()
                }
            } else {
                overlayElements.remove(containingFrameLayout)
                if (showingOverlay) {
                    containingFrameLayout.hide()
                }
            }
        }
    }

    /**
     * Uses view?. so that the call does nothing when there is no view.
     */
    private fun showErrorOverlayWithText(text: String) {
        Timber.d("showErrorOverlayWithText($text)")
        view?.itemCamera_cameraSnapshotErrorOverlayText?.text = text
        view?.camera_errorOverlay?.show()
    }

    /**
     * Clones the container's current constraints, changes only the stream frame's ratio (x=16, y=9
     * gives "16:9") and applies them back.
     */
    private fun setStreamAspectRatio(x: Int, y: Int) {
        val aspectRatio: String = "$x:$y"
        Timber.d("Applying new stream aspect ratio - $aspectRatio")

        val constraintSet = ConstraintSet()
        constraintSet.clone(camera_streamAndSnapshotContainer as ConstraintLayout)
        constraintSet.setDimensionRatio(camera_stream_frameLayout.id, aspectRatio)
        constraintSet.applyTo(camera_streamAndSnapshotContainer as ConstraintLayout)
    }

    private fun hideErrorOverlay() {
        Timber.d("hideErrorOverlay()")
        view?.camera_errorOverlay?.hide()
    }

    /**
     * Cancelling first makes the 3000 ms countdown begin again from now.
     */
    private fun restartControlOverlayFadeoutTimer() {
        cancelControlOverlayFadeoutTimer()
        startControlOverlayFadeoutTimer()
    }

    private fun cancelControlOverlayFadeoutTimer() {
        controlOverlayFadeoutTimer.cancel()
    }

    /**
     * Shows the whole overlay set, then starts the countdown that will hide it.
     */
    private fun startControlOverlayFadeoutTimer() {
        showingOverlay = true
        overlayElements.forEach { it.show() }
        controlOverlayFadeoutTimer.start()
    }

    /**
     * Starts as an already-disposed handle, so the first dispose() in showSnapshot or
     * onDestroyView has nothing to cancel.
     */
    private var cameraSnapshotDisposable: Disposable = Disposables.disposed()

    /**
     * Passed to the loader as drawableFunc: when the snapshot view holds a bitmap it returns a new
     * drawable over a mutable copy of that bitmap, not sharing pixels with the view's current
     * drawable; otherwise it returns a transparent drawable.
     */
    private val snapshotImageLoaderDrawableFunc: () -> Drawable = {
        if (camera_snapshot.drawable is BitmapDrawable) {
            val bitmap = (camera_snapshot.drawable as BitmapDrawable).bitmap
            BitmapDrawable(resources, bitmap.copy(bitmap.config, true))
        } else {
            transparentDrawable
        }
    }

    /**
     * Cancels any earlier snapshot load first, so only one load targets camera_snapshot. A null
     * URI becomes an empty key, the rotation is passed as a float, and the status listener is
     * passed only when attachListener is true.
     */
    private fun showSnapshot(
        snapshotUri: String?,
        username: String?,
        password: String?,
        cameraId: Int,
        cwRotationDegrees: Int,
        attachListener: Boolean
    ) {
        cameraSnapshotDisposable.dispose()
        cameraSnapshotDisposable = refreshableImageLoader.loadWithKey(
            target = camera_snapshot,
            key = snapshotUri.orEmpty(),
            errorDrawable = ContextCompat.getDrawable(context!!, R.drawable.ic_cameras_error)!!,
            drawableFunc = snapshotImageLoaderDrawableFunc,
            username = username,
            password = password,
            cornerRadius = null,
            cacheId = cameraId,
            cwRotationDegrees = cwRotationDegrees.toFloat(),
            imageQueryLoadStatusListener = if (attachListener) cameraImageQueryLoadStatusListener else null,
            useUsecaseValue = true
        )
        camera_snapshot?.show()
    }

    /**
     * Cancels any pending snapshot load and makes the view invisible, which keeps its space in the
     * layout.
     */
    private fun hideSnapshot() {
        cameraSnapshotDisposable.dispose()
        if (camera_snapshot != null && camera_snapshot.visibility != View.INVISIBLE) {
            camera_snapshot.visibility = View.INVISIBLE
        }
    }

    /**
     * Posted to the main scheduler so view changes happen on the main thread whatever thread the
     * stream callback uses. Trace: CONNECTING hides the overlay; RETRYING shows "RETRYING" and
     * sets isRetrying; a later CONNECTING or error leaves the overlay as is; STARTED hides the
     * snapshot, clears isRetrying and hides the overlay.
     */
    private fun handleStreamStatus(status: String, statusCode: Int) {
        mainScheduler.scheduleDirect {
            // Upper-cased so the status matches the constants whatever its case.
            val cameraStreamStatus = status.toUpperCase()
            if (cameraStreamStatus in nonErrorStatuses) {
                Timber.d("Camera Stream Status $cameraStreamStatus does not indicate error")
                if (cameraStreamStatus == STREAM_STATUS_STARTED) {
                    hideSnapshot()
                    isRetrying = false
                }
                if (!isRetrying) {
                    hideErrorOverlay()
                }
            } else {
                Timber.d("Camera Stream Status $cameraStreamStatus indicates error")
                // A status code of -9007 never shows the overlay from here; otherwise the status
                // text itself becomes the message.
                if (!isRetrying && statusCode !in listOf(-9007)) {
                    showErrorOverlayWithText(cameraStreamStatus)
                }
                if (cameraStreamStatus == STREAM_STATUS_RETRYING) {
                    isRetrying = true
                    Timber.i("Retrying Camera Connection")
                }
            }
        }
    }

    /**
     * Hides any error overlay, then requests the stream into the frame layout only if nothing is
     * marked as playing; null credentials are sent as empty strings, and each status is routed to
     * handleStreamStatus.
     */
    private fun startVideo(
        streamUri: String,
        username: String?,
        password: String?,
        mirrorX: Boolean,
        mirrorY: Boolean,
        cwRotationDegrees: Int
    ) {
        hideErrorOverlay()

        if (!playingVideo) {
            Timber.d("Called startVideo(...), starting... (${camera_stream_frameLayout.isNotNull()})")

            val request = UIToVideoRequest(streamUri, username ?: "", password ?: "", cwRotationDegrees, mirrorX, mirrorY)
            uiToVideo.requestVideo(request, camera_stream_frameLayout as ViewGroup) { status: String, statusCode: Int ->
                handleStreamStatus(status, statusCode)
            }

            playingVideo = true
        } else {
            Timber.d("Called startVideo(...), but video is already playing!")
        }
    }

    /**
     * Stops the stream in the frame layout only when one is marked as playing, then clears the
     * flag.
     */
    private fun stopVideo() {
        if (playingVideo) {
            Timber.d("Called stopVideo(), stopping...")
            uiToVideo.stopVideo(camera_stream_frameLayout as ViewGroup)
            playingVideo = false
        } else {
            Timber.d("Called stopVideo(), but video is already stopped!")
        }
    }

    /**
     * A click sends one PULSE and restarts the fade; a hold sends HIGH and cancels the fade so the
     * controls stay visible; release sends LOW and shows the overlay with a new countdown.
     */
    private fun createPtzOnTouchListener(cameraCommand: CameraCommand) = object : SimpleOnTouchListenerAdapter() {
        override fun onClick() {
            restartControlOverlayFadeoutTimer()
            presenter.sendCameraCommand(cameraCommand, CameraCommandTriggerType.PULSE)
        }

        override fun onHold() {
            cancelControlOverlayFadeoutTimer()
            presenter.sendCameraCommand(cameraCommand, CameraCommandTriggerType.HIGH)
        }

        override fun onHoldRelease() {
            startControlOverlayFadeoutTimer()
            presenter.sendCameraCommand(cameraCommand, CameraCommandTriggerType.LOW)
        }
    }

    /**
     * Orientation restored on phones when the view is destroyed.
     */
    private val defaultOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    /**
     * The timer is cancelled first so onFinish cannot touch overlay views after they are gone; the
     * stream is stopped and the snapshot load cancelled before streaming is deinitialised, and
     * super runs last.
     */
    override fun onDestroyView() {
        Timber.d("onDestroyView")

        controlOverlayFadeoutTimer.cancel()
        stopVideo()

        cameraSnapshotDisposable.dispose()

        val success = uiToVideo.deinitVideoStreaming()
        if (!success) {
            Timber.w("Error with deinitializing video")
        }

        if (deviceType == DeviceType.MOBILE && activity?.requestedOrientation != defaultOrientation) {
            Timber.d("Leaving stream view, resetting orientation...")
            activity?.requestedOrientation = defaultOrientation
        }

        super.onDestroyView()
    }
}
