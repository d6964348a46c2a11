/*
 * Bridges an intercom manager's signal transport to the UI: call-control actions go out as named
 * pulse or value signals, while video runs through a VideoManagerIntercom created per surface
 * request. createSurfaceView builds a full-screen surface inside the startVideoNotification
 * callback, inserts it into the given view and starts streaming. Video statuses flow through
 * handleVideoStatus into onStatus, which startVideoStreaming and stopVideoStreaming each replace.
 * While the manager is waiting, start and stop requests are parked in delayedRequest and run from
 * a later status.
 */
package com.gardatix.phoenix.gardatix.adapter.tsw

import android.app.Activity
import android.util.DisplayMetrics
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup

import com.gardatix.phoenix.gardatix.adapter.common.IntercomAdapter
import com.gardatix.phoenix.gardatix.facade_intercom.IncomingSipCallHandler
import com.gardatix.phoenix.gardatix.facade_intercom.IntercomPropertyName
import com.gardatix.phoenix.gardatix.facade_intercom.IntercomToUI
import com.gardatix.phoenix.gardatix.facade_intercom.data.IntercomProperty
import com.gardatix.signal_transport.UnsetPropertyException
import com.gardatix.video.panel.MySurfaceView

import timber.log.Timber

class TswIntercomAdapter(
    private val manager: IntercomManager,
    private val startVideoNotification: (() -> Unit) -> Unit,
    private val stopVideoNotification: () -> Unit
) : IntercomAdapter {

    /**
     * Null when no video session exists; set inside the createSurfaceView callback and cleared by
     * destroyVideoManager.
     */
    private var videoManager: VideoManagerIntercom? = null
    /**
     * Replaced by each start or stop, so the same status is handled according to the most recent
     * request.
     */
    private var onStatus: (VideoResponseStatus) -> Unit = {}
    /**
     * Deferred start or stop kept while the manager is waiting; the status handlers invoke it, and
     * start and stop reset it to a no-op.
     */
    private var delayedRequest: () -> Unit = {}
    /**
     * Set by registerCallback and read when registering a new video manager, so registerCallback
     * must run before the notification callback fires or lateinit access throws.
     */
    lateinit var toUI: IntercomToUI


    override fun registerCallback(callbackInterface: IntercomToUI): Boolean {
        this.toUI = callbackInterface
        return manager.registerCallback(callbackInterface)
    }

    override fun registerIncomingCall(callbackInterface: IncomingSipCallHandler) {
        manager.registerIncomingCall(callbackInterface)
    }

    override fun setGroupName(name: String) {
        manager.signalTransport.sendSignal("INTERCOM_SET_GROUP_NAME", name)
    }

    override fun answerCall() {
        manager.signalTransport.pulseSignal("INTERCOM_ANSWER_CALL")
    }

    override fun declineCall() {
        manager.signalTransport.pulseSignal("INTERCOM_DECLINE_CALL")
    }

    override fun hangupActiveCall() {
        manager.signalTransport.pulseSignal("INTERCOM_HANGUP_ACTIVE_CALL")
    }

    override fun toggleMicMuteState() {
        manager.signalTransport.pulseSignal("INTERCOM_MUTE_MIC")
    }

    override fun unlockDoor() {
        manager.signalTransport.pulseSignal("INTERCOM_UNLOCK_DOOR")
    }

    @Throws(UnsetPropertyException::class)
    override fun getIntercomProperty(propertyName: IntercomPropertyName): IntercomProperty {
        return when (propertyName) {
            // With no video manager this reports not rendering instead of asking the intercom
            // manager.
            IntercomPropertyName.IS_VIDEO_RENDERING ->
                videoManager?.getIntercomProperty(propertyName) ?: IntercomProperty.IsRenderingVideo(false)

            else -> manager.getProperty(propertyName)
        }
    }

    private fun destroyVideoManager() {
        Timber.w("destroyVideoManager")
        videoManager?.destroyDisposable()
        videoManager?.deinit()
        videoManager = null
        stopVideoNotification()
    }

    override fun createSurfaceView(activity: Activity, view: View): SurfaceView? {
        // A busy manager means the request is stored to run later as a stop followed by a fresh
        // createSurfaceView.
        if (videoManager?.waiting() == true) {
            Timber.w("Ignore Start Video Streaming Adapter")
            // Retry once the pending video request has finished
            delayedRequest = {
                Timber.w("Launch delayed Start Video ")
                stopVideoStreaming()
                createSurfaceView(activity, view)
            }
            return null
        }
        // A leftover manager is torn down and the thread blocks for 500 ms before a new one is
        // built.
        if (videoManager != null) {
            Timber.w("Video Manager not stopped")
            destroyVideoManager()
            Thread.sleep(500)
        }

        // Work happens only when the callback runs, so this method returns null on every path.
        startVideoNotification {
            val mySurfaceView = MySurfaceView(activity, null)
            val metrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            mySurfaceView.setBoundingRect(0, 0, metrics.widthPixels, metrics.heightPixels, 0f)

            val videoManager =
                VideoManagerIntercom(
                    activity,
                    manager.signalTransport,
                    metrics,
                    mySurfaceView
                )
            videoManager.preInitRegistartion()

            videoManager.init(arrayOf(mySurfaceView), "com.gardatix.phoenix.touchscreen")
            videoManager.register(toUI)
            // Arguments are DEFAULT_HEIGHT 600 then DEFAULT_WIDTH 800.
            videoManager.resizeVideoBasedOnAspectRatio(DEFAULT_HEIGHT, DEFAULT_WIDTH)
            this.videoManager = videoManager

            this.videoManager?.listenForStatusUsing { videoResponseStatus ->
                handleVideoStatus(
                    videoResponseStatus
                )
            }

            // The surface is added to the activity content, then detached and reinserted at index
            // 0 of the given view, behind its other children; the cast throws if view is not a
            // ViewGroup.
            activity.addContentView(mySurfaceView, mySurfaceView.layoutParams)
            view as ViewGroup
            (mySurfaceView.parent as ViewGroup).removeView(mySurfaceView)
            view.addView(mySurfaceView, 0)
            mySurfaceView.visibility = View.INVISIBLE

            startVideoStreaming()

        }

        return null
    }

    override fun startVideoStreaming(): Boolean {
        Timber.w("Start Video Streaming Adapter")
        delayedRequest = {}
        onStatus = {
            Timber.w("Status for start : $it")
            if (it != VideoResponseStatus.Connecting && videoManager != null) {
                videoManager?.cancelWait()
                if (it == VideoResponseStatus.Stopped) {
                    destroyVideoManager()
                }
                delayedRequest()
            }
        }
        // False when there is no manager.
        return videoManager?.startVideoStreaming() ?: false
    }

    fun handleVideoStatus(status: VideoResponseStatus) {
        Timber.w("handleVideoStatus $status")
        onStatus(status)

    }

    override fun stopVideoStreaming(): Boolean {
        Timber.w("Stop Video Streaming Adapter")
        // A null manager makes this comparison false, so with no manager the else branch stores a
        // retry instead of stopping.
        if (videoManager?.waiting() == false) {
            val shouldWaitDestruction = videoManager?.stopVideoStreaming() ?: false
            delayedRequest = {}
            onStatus = {
                Timber.w("Status for destroy : $it")
                if (it == VideoResponseStatus.Stopped && videoManager != null) {
                    videoManager?.cancelWait()
                    destroyVideoManager()
                }
                delayedRequest()
            }
            return shouldWaitDestruction
        } else {
            Timber.w("Delay Stop Video Streaming Adapter")
            // The retry runs only from a later status callback; with no manager none may arrive.
            delayedRequest = { stopVideoStreaming() }
            return false
        }
    }
}

const val DEFAULT_HEIGHT = 600

const val DEFAULT_WIDTH = 800
