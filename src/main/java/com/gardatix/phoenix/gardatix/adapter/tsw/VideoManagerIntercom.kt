/*
 * Drives intercom video through the inherited mVideoSurfaceManager by sending JSON start and stop
 * commands, reporting outcomes to one status listener on the main thread, and passing rendering
 * state to the UI. preInitRegistartion must run before startVideoStreaming, because start waits on
 * the decoder observer for a true status before sending its command. One Job, requstTimer, is
 * shared: start arms a five-second error timer, stop runs a resend loop, and each new request or
 * destroyDisposable cancels whatever is pending. register attaches the response and logging
 * observers and turns on frame-size responses.
 */
package com.gardatix.phoenix.gardatix.adapter.tsw

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics

import com.gardatix.phoenix.gardatix.facade_intercom.IntercomPropertyName
import com.gardatix.phoenix.gardatix.facade_intercom.IntercomToUI
import com.gardatix.phoenix.gardatix.facade_intercom.data.IntercomProperty
import com.gardatix.phoenix.gardatix.facade_intercom.data.IntercomProperty.IsRenderingVideo
import com.gardatix.signal_transport.SignalTransportInterface
import com.gardatix.video.panel.MySurfaceView
import com.gardatix.video.panel.VideoManager

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

class VideoManagerIntercom(
    context: Context,
    private val transport: SignalTransportInterface,
    private val metrics: DisplayMetrics,
    private val surfaceView: MySurfaceView
) : VideoManager(context, transport) {
    companion object {
        const val RETRY_REQUEST_TIMEOUT: Long = 10000
        const val TAG = "VideoManagerIntercom"

        /**
         * %d takes the request id and %s takes the string read from the transport's VOIP_VIDEO_URI
         * signal.
         */
        const val startCommand =
            "{\"Csig.video.request\":{\"action\":\"start\",\"id\":%d,\"source\": {\"type\": \"SDP\",\"url\":\"%s\"}}}"
        const val stopCommand = "{\"Csig.video.request\":{\"action\":\"stop\",\"id\":%d}}"
    }

    private var intercomToUI: IntercomToUI? = null
    /**
     * The same id goes into both the start and stop commands, so a stop names the request that
     * start opened.
     */
    private var id: Int = 0
    /**
     * Set only by preInitRegistartion; calling startVideoStreaming first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoDecoderObserver: VideoDecoderObserver
    /**
     * Holds the last state given to videoRenderingStatusChange, so getIntercomProperty can answer
     * without querying the decoder.
     */
    private var videoRenderingStatus = false

    fun preInitRegistartion() {
        videoDecoderObserver = VideoDecoderObserver()
        mVideoSurfaceManager.decoderConnectionObservable.addObserver(videoDecoderObserver)
    }

    /**
     * Starts already disposed, so the dispose calls in start, stop and destroyDisposable are safe
     * before any request exists.
     */
    private var videoRequestDisposable: Disposable = Disposables.disposed()

    fun startVideoStreaming(): Boolean {
        // Cancels a pending error timer or stop loop, so an older request cannot post Error or
        // Stopped after this one starts.
        requstTimer.cancel()
        val addrString = transport.getStringSignal("VOIP_VIDEO_URI")
        var noError = true
        val startJson = String.format(startCommand, id, addrString)
        videoRequestDisposable.dispose()
        Timber.i("Start requested for intercom video")

        // Only the first true decoder status triggers the send, and then only once; the action
        // runs on an io thread.
        videoRequestDisposable = videoDecoderObserver.decoderStatus
            .filter { it == true }
            .firstOrError()
            .flatMapCompletable {
                Completable.fromAction {
                    Timber.i("Decoder process ready beginning start")
                    try {
                        mVideoSurfaceManager.acceptMessage(startJson)

                        // Report an error unless this timer is cancelled within 5 seconds
                        requstTimer = CoroutineScope(Dispatchers.IO).launch {
                            delay(5000)

                            Handler(Looper.getMainLooper()).post {
                                statusListener.invoke(VideoResponseStatus.Error)
                            }
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "Video Rendering Start Action Failed")
                        noError = false
                        Handler(Looper.getMainLooper()).post {
                            statusListener.invoke(VideoResponseStatus.Error)
                        }
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe()

        // The Completable runs after subscribe returns, so the send has not been tried when this
        // is read; a send failure reaches the caller through statusListener.
        return noError
    }

    fun stopVideoStreaming(): Boolean {
        // Cancelling here also cancels start's five-second timer, so a stop right after a start
        // reports Stopped and not Error.
        requstTimer.cancel()
        val stopJson = String.format(stopCommand, id)
        var count = 0
        // Disposing drops a start that is still waiting for the decoder, so it cannot send after
        // this stop.
        videoRequestDisposable.dispose()
        Timber.i("Stop requested for intercom video")
        // Send the stop command five times, one second apart, then report it stopped
        requstTimer = CoroutineScope(Dispatchers.IO).launch {
            while (count < 5) {
                Timber.w("Send video Stop")

                try {
                    mVideoSurfaceManager.acceptMessage(stopJson)
                } catch (e: Exception) {
                    Timber.e(e, "Video Rendering Stop Action Failed")
                }
                count++
                Timber.w("Wait for video Stop")
                delay(1000)
            }

            Handler(Looper.getMainLooper()).post {
                statusListener.invoke(VideoResponseStatus.Stopped)
            }
        }

        return true
    }

    /**
     * True while start's error timer or stop's resend loop is still pending.
     */
    fun waiting(): Boolean {
        return requstTimer.isActive
    }

    fun cancelWait() {
        requstTimer.cancel()
    }

    /**
     * Placeholder job that finishes at once, so cancel and isActive work before any request.
     */
    private var requstTimer: Job = CoroutineScope(Dispatchers.IO).launch { }
    /**
     * Only one listener is kept, and a later listenForStatusUsing call replaces it.
     */
    private var statusListener: (action: VideoResponseStatus) -> Unit = {}

    fun listenForStatusUsing(listener: (action: VideoResponseStatus) -> Unit) {
        statusListener = listener
    }

    fun register(toUI: IntercomToUI) {
        intercomToUI = toUI
        val responseObserver = VideoResponseObserver(this)
        mVideoSurfaceManager.videoResponseObservable.addObserver(responseObserver)
        mVideoSurfaceManager.loggingObservable.addObserver(VideoLoggingObserver())
        mVideoSurfaceManager.enableFrameSizeResponse(true)
    }

    /**
     * Fits the video inside the screen, keeping its aspect ratio, and centres it; e.g. on a
     * 1920x1080 screen a 640x480 video scales by min(3, 2.25) = 2.25 to 1440x1080, with offsets
     * 240 and 0.
     */
    fun resizeVideoBasedOnAspectRatio(videoW: Int, videoH: Int) {
        val screenWidth = metrics.widthPixels.toFloat()
        val screenHeight = metrics.heightPixels.toFloat()
        val imageWidth = videoW.toFloat()
        val imageHeight = videoH.toFloat()

        val scaleX = screenWidth / imageWidth
        val scaleY = screenHeight / imageHeight
        val scaleFactor = min(scaleX, scaleY)

        val newWidth = (imageWidth * scaleFactor).toInt()
        val newHeight = (imageHeight * scaleFactor).toInt()

        val offsetX = (metrics.widthPixels - newWidth) / 2
        val offsetY = (metrics.heightPixels - newHeight) / 2

        val rect = Rect(offsetX, offsetY, newWidth + offsetX, newHeight + offsetY)
        // The arguments are passed top first, then left, width and height.
        surfaceView.setBoundingRect(rect.top, rect.left, rect.width(), rect.height(), 0.0f)
    }

    fun videoRenderingStatusChange(
        videoRenderingStatus: Boolean,
        status: VideoResponseStatus?
    ) {
        Timber.w("Status change: $status")
        // A null status only updates the rendering flag and the UI, without notifying the
        // listener.
        if (status != null) {
            Handler(Looper.getMainLooper()).post {
                statusListener.invoke(status)
            }
        }
        this.videoRenderingStatus = videoRenderingStatus
        intercomToUI?.onIntercomPropertyChange(IsRenderingVideo(videoRenderingStatus))
    }

    fun getIntercomProperty(propertyName: IntercomPropertyName): IntercomProperty =
        when (propertyName) {
            // IS_VIDEO_RENDERING is the only property served; any other name throws
            // IllegalAccessException.
            IntercomPropertyName.IS_VIDEO_RENDERING -> IsRenderingVideo(videoRenderingStatus)
            else -> throw IllegalAccessException("Unknwon property requested")
        }

    /**
     * Stops both a start still waiting for the decoder and any timer or stop loop, so no status is
     * posted after teardown.
     */
    fun destroyDisposable() {
        videoRequestDisposable.dispose()
        requstTimer.cancel()
    }
}
