/*
 * Runs video playback on the panel through the vendor VideoManager, with one
 * CustomVideoSurfaceView slot per surface the manager supports. initVideoStreaming builds the
 * manager and the slots and subscribes to its JSON responses. requestVideo and stopVideo then pick
 * a slot by its parent ViewGroup and send start or stop JSON whose id is the slot index plus one.
 * Only one start or stop is in flight at a time: while requstTimer is active, the newest call is
 * parked in delayedRequest and replays once statusListener sees a terminal status or the timer
 * fakes one. suspendAllVideos and resumeAllVideos replay each slot's stored stop and start
 * commands.
 */
package com.gardatix.phoenix.gardatix.adapter.tsw

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import com.gardatix.phoenix.gardatix.adapter.common.VideoStreaming
import com.gardatix.phoenix.gardatix.facade_video.UIToVideo
import com.gardatix.phoenix.gardatix.facade_video.UIToVideoRequest
import com.gardatix.signal_transport.SignalTransportInterface
import com.gardatix.utils.Observable
import com.gardatix.video.panel.MySurfaceView
import com.gardatix.video.panel.VideoGLSurfaceView
import com.gardatix.video.panel.VideoManager
import com.gardatix.video.panel.VideoResponse
import com.google.gson.Gson
import com.google.gson.JsonObject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONException

import timber.log.Timber

private const val SUSPEND_WAIT = 5000L
private const val STOP_WAIT = 2000L
private const val TAG = "TswVideoStreaming"

/**
 * base owns the initialized flag that every public method checks, and it also receives
 * setActivity.
 */
class TswVideoStreaming (private val base: VideoStreaming, private val transport: SignalTransportInterface): UIToVideo {

    /**
     * Compared by equality in initVideoStreaming to decide whether the existing manager can be
     * reused.
     */
    private var contextRef: Context? = null

    /**
     * Kept parallel to surfaceViews: surfaces[i] is surfaceViews[i].self. This array is what is
     * handed to VideoManager.init.
     */
    private var surfaces: Array<MySurfaceView>? = null

    /**
     * Slot i is addressed as video id i + 1 in every request and response.
     */
    private var surfaceViews: Array<CustomVideoSurfaceView>? = null

    internal var videoManager: VideoManager? = null

    private val responseObservor: VideoStreamingResponseObserver = VideoStreamingResponseObserver(this)

    /**
     * Holds the lambda that builds a VideoManager for the current context; only initVideoStreaming
     * sets and calls it.
     */
    private var videoManagerFactory: () -> Unit = {}

    /**
     * Starts as an empty job, so once that finishes no request counts as in flight. waitForStart
     * and waitForStop replace it with their timers.
     */
    private var requstTimer : Job = CoroutineScope(Dispatchers.IO).launch {  }

    /**
     * Handles status for the current start or stop. waitForStart, waitForStop and suspendAllVideos
     * swap it out, and it is invoked on the main looper.
     */
    internal var statusListener : (response: VideoResponse) -> Unit = { }

    /**
     * Holds at most one parked call; each new cached request overwrites the previous one.
     */
    private var delayedRequest : () -> Unit = {  }

    /**
     * Set only when deinit is attempted during an in-flight request; waitForStop's listener calls
     * it on STOPPED.
     */
    private var delayedDeinit : () -> Unit = {  }

    /**
     * A pending suspend callback. The observer swaps in a no-op before running it, so it runs at
     * most once.
     */
    private var suspendAllCompletion : () -> Unit = {}

    class VideoStreamingResponseObserver(val owner: TswVideoStreaming): Observable.Observer<String>() {

        companion object {
            const val VIDEO_REPSONSE_CRESSTORE_ROOT_KEY = "Csig.video.response"
            const val TAG = "VideoStreamingResponseObserver"
        }

        private val gson = Gson()

        /**
         * Runs on whatever thread the surface manager notifies from; only the two posted blocks
         * move to the main thread.
         */
        override fun observe(response: String) {

            Timber.w("videostream: ${response}")

            try {
                // Expects a JSON object whose top-level key is VIDEO_REPSONSE_CRESSTORE_ROOT_KEY,
                // mapped onto VideoResponse.
                val jsonObj = gson.fromJson(response, JsonObject::class.java).getAsJsonObject(
                        VIDEO_REPSONSE_CRESSTORE_ROOT_KEY)
                val videoResponse = gson.fromJson(jsonObj, VideoResponse::class.java)
                // Response ids are 1-based, so id 1 maps to slot 0. A missing id throws, and an id
                // of 0 or below is ignored.
                val index = videoResponse.id!! - 1
                if (index >= 0) {
                    owner.surfaceViews?.get(index)?.let {
                        Handler(Looper.getMainLooper()).post {
                            val completion = owner.suspendAllCompletion
                            owner.suspendAllCompletion = {}
                            completion()
                        }
                        Handler(Looper.getMainLooper()).post {
                            owner.statusListener(videoResponse)
                        }
                        // The per-view listener gets the raw status string with command 0, and it
                        // is called on the observer's thread, not posted.
                        it.statusListener(videoResponse.status!!, 0)
                    }
                }
            } catch (e: JSONException) {
                Timber.e(e, "${TAG} JSONException :::: ${e.message}")
            }
        }
    }

    /**
     * Wraps one video slot. The surface in self is replaced whenever the slot is detached, and
     * suspendCommand and resumeCommand hold the JSON to stop and restart that slot.
     */
    inner class CustomVideoSurfaceView (context: Context,
                                  useVideoGLSurfaceView: Boolean){

        var self : MySurfaceView? = null

        var suspended = false

        var suspendCommand = ""

        var resumeCommand = ""

        var statusListener : (videoResponse: String, command: Int) -> Unit = { videoResponse: String, command: Int -> }

        /**
         * Builds a GL-backed surface when requested, otherwise a plain MySurfaceView.
         */
        val create_self : () -> Unit = {
            self = if (useVideoGLSurfaceView) {
                VideoGLSurfaceView(context, null)
            } else {
                MySurfaceView(context, null)
            }
        }

        init {
            create_self()
        }

        fun addToParent(parent: ViewGroup) {
            // Only adds the surface if it is not already under this parent; a newly added surface
            // starts INVISIBLE.
            if (self != null && self?.isAttachedTo(parent) == false) {
                self?.addToParent(parent)
                self?.changeVisibility(View.INVISIBLE)
            }
        }

        fun transform(rotation: Int, mirrorX: Boolean, mirrorY: Boolean) {
            // Mirroring is applied before rotation.
            self?.setVideoMirror(mirrorX, mirrorY)
            self?.setVideoRotation(rotation)
        }

        fun removeFromParent(parent: ViewGroup) {
            // After detaching, a fresh surface is created and written into surfaces at this slot's
            // index, so both arrays stay aligned.
            self?.removeFromParent(parent)
            create_self()
            val index = surfaceViews?.indexOf(this)
            if(index != -1 && surfaces?.get(index!!) != null) {
                surfaces?.set(index!!, self!!)
            }
        }

        fun suspend() {
            // Sends nothing if the slot is already suspended or has no stop command; requestVideo
            // sets that command and stopVideo clears it. If acceptMessage throws, suspended stays
            // false and the view keeps its visibility.
            if (!suspended && suspendCommand.isNotEmpty())  {
                try {
                    videoManager?.surfaceManager?.acceptMessage(suspendCommand)
                    suspended = true
                    self?.changeVisibility(View.GONE)
                } catch (e: Exception) {
                    Timber.e(e, "TswVideoStreamingVideo Rendering Suspend Action Failed")
                } finally {

                }
            }
        }

        fun resume() {
            // Resuming re-sends the original start JSON, with its URL and credentials, after
            // making the surface INVISIBLE again.
            if (suspended && resumeCommand.isNotEmpty())  {
                try {
                    self?.changeVisibility(View.INVISIBLE)
                    videoManager?.surfaceManager?.acceptMessage(resumeCommand)
                    suspended = false
                } catch (e: Exception) {
                    Timber.e(e, "TswVideoStreamingVideo Rendering Resume Action Failed")
                } finally {

                }
            }
        }
    }

    override fun initVideoStreaming(context: Context, useVideoGLSurfaceView: Boolean): Boolean {
        // Same context: the existing setup is kept and true is returned. Different context: the
        // old manager is deinitialised and everything is rebuilt, including new slot arrays.
        if (base.initialized) {
            if (contextRef == context) {
                Timber.d("initVideoStreaming: reuse instance")
                return true
            } else {
                Timber.d("videoManager?.deinit()")
                videoManager?.deinit()
                videoManager = null
            }
        }
        return try {
            contextRef = context
            videoManagerFactory = { videoManager = VideoManager(context, transport) }
            videoManagerFactory()
            // maxSurfaces sizes both arrays; a null manager or surfaceManager throws here, and the
            // call returns false.
            val maxSurf = videoManager?.surfaceManager?.maxSurfaces!!
            surfaceViews = Array(maxSurf) { CustomVideoSurfaceView(context, useVideoGLSurfaceView) }
            surfaces = Array(maxSurf) { surfaceViews!![it].self!! }
            videoManager!!.init(surfaces, "com.gardatix.phoenix.touchscreen")
            videoManager!!.surfaceManager.videoResponseObservable.addObserver(responseObservor)
            videoManager!!.surfaceManager.loggingObservable.addObserver(VideoLoggingObserver())
            Timber.d("VideoSurfaceManager for panels: " + videoManager!!.surfaceManager.versionNumber)
            // The flag is set only after every step above has succeeded.
            base.initialized = true
            true
        } catch (e: Exception) {
            Timber.w(e, "TswVideoStreaming initVideoStreaming :::: ${e.message}")
            false
        }
    }

    override fun deinitVideoStreaming(): Boolean {
        // While a start or stop is in flight, deinit parks itself in delayedDeinit and returns
        // false. Otherwise it only logs and returns true.
        if (requstTimer.isActive){
            delayedDeinit = { deinitVideoStreaming() }
            return false
        }
        return try {
            Timber.w(" deinitVideoStreaming")
            true
        } catch (e: Exception) {
            Timber.w(e, "TswVideoStreaming deinitVideoStreaming :::: ${e.message}")
            false
        }
    }

    override fun maxSimultaneousVideos(): Int {
        // Reports 0 until initialisation has succeeded.
        if(!base.initialized){
            return 0
        }
        return videoManager?.surfaceManager?.maxSurfaces!!
    }

    override fun playVideo(sourceUrl: String, username: String, password: String, view: ViewGroup, statusListener : (videoResponse: String, command: Int) -> Unit) : Boolean {
        // A plain play is a request with rotation 0 and no mirroring.
        return requestVideo(UIToVideoRequest(sourceUrl, username, password, 0, mirrorX = false, mirrorY = false), view, statusListener)
    }

    // Escapes backslashes and quotes so the value can be embedded in a JSON string literal
    private fun escapeJson(value: String?): String? = value?.replace("\\", "\\\\")?.replace("\"", "\\\"")

    override fun requestVideo(request: UIToVideoRequest, view: ViewGroup, statusListener : (videoResponse: String, command: Int) -> Unit) : Boolean {

        if (!base.initialized) {
            return false;
        }

        // When a request is in flight, this call is parked and returns false, even though it will
        // run later.
        if (cacheStartRequest(request, view, statusListener)){
            return false
        }
        // Any parked call is dropped and the old timer cancelled before this request becomes the
        // in-flight one.
        delayedRequest = {}
        requstTimer.cancel()
        // Slot choice: first, a slot already attached to this view, so it is reused; otherwise the
        // first unattached slot. If there is neither, false is returned. Example: with slot 0
        // showing view A, a request for view B takes slot 1 if it is free.
        val customVideoSurfaceView = surfaceViews!!.let {
            with(it.indexOfFirst {
                val s = it.self
                s != null && it.self?.isAttachedTo(view) == true
            }) {
                if (this == -1)
                    it.indexOfFirst {
                        val s = it.self
                        s != null && it.self?.isUnAttached() == true
                    }
                else this
            }.let { includeIndex: Int ->
                if (includeIndex == -1) null else it[includeIndex]
            }
        }
        return if (customVideoSurfaceView != null) {

            customVideoSurfaceView.addToParent(view)

            customVideoSurfaceView.transform(request.rotation, request.mirrorX, request.mirrorY)

            customVideoSurfaceView.statusListener = statusListener

            var sourceUri = request.sourceUri
            var username = request.username
            var password = request.password
            val credSeparatorIndex = request.sourceUri!!.indexOf('@')
            if (credSeparatorIndex != -1) {
                val credentials =
                        request.sourceUri!!.substring("rtsp://".length, credSeparatorIndex)
                sourceUri = request.sourceUri!!.replaceRange(
                        "rtsp://".length,
                        credSeparatorIndex + 1,
                        ""
                )

                if (request.username!!.isBlank()) {
                    username = credentials.substringBefore(':')
                }
                if (request.password!!.isBlank()) {
                    // With no ':' in the credentials, the whole text becomes the username and the
                    // password is empty.
                    password = credentials.substringAfter(':', "")
                }
            }

            val newVideoIndex = surfaceViews?.indexOf(customVideoSurfaceView)

            // The id is the slot index plus one, and the URL and credentials are escaped before
            // formatting.
            val requestString = String.format("{\"Csig.video.request\":" +
                    "{\"action\":\"start\"," +
                    "\"id\":%d," +
                    "\"source\": {" +
                    "\"type\": \"Network\"," +
                    "\"url\":\"%s\"}," +
                    "\"credentials\": {" +
                    "\"userid\": \"%s\"," +
                    "\"password\":\"%s\"}}}",
                    newVideoIndex!! + 1, escapeJson(sourceUri), escapeJson(username), escapeJson(password))

            try {
                videoManager?.surfaceManager?.acceptMessage(requestString)
                // The stop and restart commands are stored only after the start message has been
                // accepted.
                customVideoSurfaceView.resumeCommand = requestString
                customVideoSurfaceView.suspendCommand = String.format("{\"Csig.video.request\":" +
                    "{\"action\":\"stop\"," +
                    "\"id\":%d}}", newVideoIndex + 1)
                waitForStart()
                true
            } catch (e: Exception) {
                Timber.e(e, "Video Rendering Start Action Failed")
                false
            }
        } else false
    }

    /**
     * Arms a 5000 ms timeout that posts a synthetic ERROR status. The listener treats any status
     * other than CONNECTING as the end of the start: it cancels the timer, deinitialises on
     * STOPPED, then runs the parked call.
     */
    fun waitForStart(){
        requstTimer = CoroutineScope(Dispatchers.IO).launch {
            delay(5000)
            val videoResponse = VideoResponse()
            videoResponse.setStatus("ERROR")
            Handler(Looper.getMainLooper()).post { statusListener(videoResponse) }
        }
        statusListener = { response: VideoResponse ->
            val prettyStatus = response.status!!.toUpperCase()
            Timber.w("Status for start : $prettyStatus")
            if("CONNECTING" !=prettyStatus ){
                requstTimer.cancel()
                if ("STOPPED"==prettyStatus ){
                    deinitVideoStreaming()
                }
                delayedRequest()
            }
        }
    }

    /**
     * Returns true, meaning the call was deferred, only while the timer is active; the newest
     * parked call replaces any older one.
     */
    fun cacheStartRequest(request: UIToVideoRequest, view: ViewGroup, statusListener : (videoResponse: String, command: Int) -> Unit): Boolean {
        if (requstTimer.isActive){
            Timber.w("cacheStartRequest")
            delayedRequest = {
                Timber.w("Launch delayed requestVideo ")
                requestVideo(request, view, statusListener)
            }
            return true
        }
        return false
    }

    override fun stopVideo(view: ViewGroup): Boolean {
        if (!base.initialized){
            return false
        }
        if (cacheStopRequest(view)){
            return false
        }
        delayedRequest = {}
        requstTimer.cancel()
        // Only a slot attached to this view can be stopped; with none, true is returned, since
        // there is nothing to stop.
        val customVideoSurfaceView = surfaceViews!!.indexOfFirst {
            val s = it.self
            s != null && it.self?.isAttachedTo(view) == true
        }.let { includeIndex: Int ->
            if (includeIndex == -1) null else surfaceViews!![includeIndex]
        }
        return if (customVideoSurfaceView != null) {

            val index = surfaceViews?.indexOf(customVideoSurfaceView)

            val index_standard_1 = index!! + 1

            val requestString = String.format("{\"Csig.video.request\":" +
                    "{\"action\":\"stop\"," +
                    "\"id\":%d}}", index_standard_1)

            // Detaching is deferred until STOPPED is seen, real or synthetic.
            waitForStop(requestString) {
                customVideoSurfaceView.removeFromParent(view)
            }

            // Commands are cleared at once, so suspend and resume skip this slot from now on.
            customVideoSurfaceView.resumeCommand = ""
            customVideoSurfaceView.suspendCommand = ""
            customVideoSurfaceView.statusListener = { videoResponse: String, command: Int -> }
            true
        } else true
    }
    /**
     * Sends the stop up to five times, one second apart, then posts a synthetic STOPPED. On
     * STOPPED, the listener cancels the retries, runs onStop and any parked deinit. delayedRequest
     * runs for every status, and while the timer is still active a parked request simply re-parks
     * itself.
     */
    fun waitForStop(stopJson : String, onStop : ()-> Unit){
        requstTimer = CoroutineScope(Dispatchers.IO).launch {
            repeat(5) {
                Timber.w("Send video Stop")
                try {
                videoManager?.surfaceManager?.acceptMessage(stopJson)
                } catch (e: Exception) {
                    Timber.e(e, "TswVideoStreamingVideo Rendering Stop Action Failed")
                }
                Timber.w("Wait for video Stop")
                delay(1000)
            }
            val videoResponse = VideoResponse()
            videoResponse.setStatus("STOPPED")
            Handler(Looper.getMainLooper()).post { statusListener(videoResponse) }
        }
        statusListener = { response: VideoResponse ->
            val prettyStatus = response.status!!.toUpperCase()
            Timber.w("Status for destroy : $prettyStatus")
            if("STOPPED" == prettyStatus){
                requstTimer.cancel()
                onStop()
                delayedDeinit()
            }
            delayedRequest()
        }
    }

    /**
     * Same parking rule as cacheStartRequest, but replays stopVideo.
     */
    fun cacheStopRequest(view: ViewGroup): Boolean {
        if (requstTimer.isActive){
            Timber.w("cacheStopRequest")
            delayedRequest = {
                Timber.w("Launch delayed stopVideo ")
                stopVideo(view)
            }
            return true
        }
        return false
    }

    /**
     * Does nothing if no slot is attached to this view.
     */
    override fun updateTransform(view: ViewGroup, rotation: Int, mirrorX: Boolean, mirrorY: Boolean) {
        if (!base.initialized) {
            return
        }
        val customVideoSurfaceView = surfaceViews!!.indexOfFirst {
            val s = it.self
            s != null && it.self?.isAttachedTo(view) == true
        }.let { includeIndex: Int ->
            if (includeIndex == -1) null else surfaceViews!![includeIndex]
        }
        customVideoSurfaceView?.transform(rotation, mirrorX, mirrorY)
    }

    /**
     * A slot counts as rendered if it is suspended after its suspend call, which includes one
     * suspended earlier. Status updates and the parked call are then discarded. Completion runs at
     * once when nothing is suspended; otherwise it runs on the next response for a known slot,
     * unless resumeAllVideos clears it first.
     */
    override fun suspendAllVideos(delay: Boolean, completion: () -> Unit) {
        Timber.d("suspendAllVideos ${base.initialized}")
        if (base.initialized) {
            var anyRenderedSurfaces = false
            surfaceViews!!.also {
                for (surface in it) {
                    surface.suspend()
                    if (surface.suspended){
                        anyRenderedSurfaces = true
                    }
                }
            }
            statusListener = {}//ignore status notifications while suspended
            delayedRequest= {}
            // With nothing suspended, completion runs now; otherwise it runs on the
            // next video response, unless resumeAllVideos clears it first.
            if (!anyRenderedSurfaces) {
                completion()
            }
            else{
                suspendAllCompletion = completion
            }
        } else {
            completion()
        }
    }

    override fun resumeAllVideos() {
        Timber.d("resumeAllVideos ${base.initialized}")
        // Clearing the completion first means a resume that comes before any response drops the
        // pending suspend callback.
        suspendAllCompletion = {}
        if (surfaces == null || surfaces!!.isEmpty()) {
            Timber.i("Video not currently running")
        }
        else if(base.initialized) {
            Timber.d("resumeAllVideos")
            surfaceViews!!.also {
                for (surface in it) {
                    surface.resume()
                }
            }
        }
    }

    override fun setActivity(activity: Activity) {
        // Activity handling belongs entirely to base.
        base.setActivity(activity)
    }
}
