/*
 * Turns JSON video responses into calls on a VideoManagerIntercom. The object stored under a fixed
 * root key is mapped to a VideoResponse. Its status becomes a rendering-status change, and its
 * location size may trigger a resize. The status and size handlers run together under the
 * observer's own lock, status first, so a Started status is judged against the resizing state left
 * by earlier responses. The stored width, height and resizingStatus carry over from one response
 * to the next.
 */
package com.gardatix.phoenix.gardatix.adapter.tsw

import com.gardatix.phoenix.gardatix.adapter.tsw.VideoResizingStatus.FinishedResizing
import com.gardatix.phoenix.gardatix.adapter.tsw.VideoResizingStatus.NeedsResizing
import com.gardatix.phoenix.gardatix.adapter.tsw.VideoResizingStatus.ShouldResize
import com.gardatix.utils.Observable
import com.gardatix.video.panel.VideoResponse
import com.gardatix.video.panel.VideoSurfaceManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Each response string is parsed and handled on a worker thread, one at a time in arrival order,
 * so observe() returns at once.
 */
class VideoResponseObserver(private val videoManager: VideoManagerIntercom)
: Observable.Observer<String>() {

    private val gson = Gson()
    /**
     * Last positive height accepted. The starting 0 means no height is known yet, which blocks the
     * resize below.
     */
    private var storedHeight: Number = 0
    private var storedWidth: Number = 0
    /**
     * Stays NeedsResizing until some positive size arrives, so Started statuses are not reported
     * before then. It becomes ShouldResize on any stored size change and FinishedResizing once
     * both sides are positive and the resize has been requested. It never returns to
     * NeedsResizing.
     */
    private var resizingStatus = NeedsResizing
    /**
     * Core size 0 and at most one thread, which stops after 1 second idle. The unbounded queue
     * holds tasks rather than rejecting them for lack of room.
     */
    private val worker = ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue())

    override fun observe(response: String) {
        worker.execute {
            try {
                // The response must be a JSON object holding another object under the root key. If
                // that key is missing, the null that results fails on the status read and is
                // caught as a NullPointerException below.
                val rootJsonObj = gson.fromJson(response, JsonObject::class.java)
                        .run { getAsJsonObject(VIDEO_REPSONSE_CRESSTORE_ROOT_KEY) }
                val responseObj = gson.fromJson<VideoResponse>(rootJsonObj, VideoResponse::class.java)
                // Both steps run under one lock, so resizingStatus cannot change between the
                // Started check and the size update.
                synchronized(this@VideoResponseObserver) {
                    handleResponseStatus(responseObj.status)
                    handleAspectRatioChange(responseObj)
                }
            } catch (exec: Exception) {
                // Malformed JSON and missing keys are only logged, so later responses are still
                // processed. Any other exception is logged and rethrown on the worker thread.
                when (exec) {
                    is JsonSyntaxException -> Timber.e(exec,
                            "Json is not correctly formated in expected response:" + response)
                    is NullPointerException -> Timber.e(exec, "Parsing returned a null value when " +
                            "getting one of the expected keys for response: ${response}")
                    else -> handleUnexpectedException(exec, response)
                }
            }
        }
    }

    private fun handleUnexpectedException(exec: Exception, response: String) {
        Timber.e(exec, "json caused an unexpected exception: " + response)
        throw exec
    }

    /**
     * A null status is ignored. Resized always reports rendering, and Started reports it only
     * after some size has been seen. Every other value reports not rendering, including a string
     * with no matching enum entry, which arrives here as null.
     */
    private fun handleResponseStatus(status: String?) {
        if (status == null) return
        val responseStatus: VideoResponseStatus? = responseStatusFromString(status)
        when (responseStatus) {
            VideoResponseStatus.Resized -> {
                videoManager.videoRenderingStatusChange(true, responseStatus)
            }
            VideoResponseStatus.Started -> {
                if (resizingStatus != NeedsResizing) {
                    videoManager.videoRenderingStatusChange(true, responseStatus)
                }
            }
            else -> videoManager.videoRenderingStatusChange(false, responseStatus)
        }
    }

    /**
     * Exact, case-sensitive match on each status's wire string. For example, "retrying" gives
     * Retry, while "Retry" gives null.
     */
    private fun responseStatusFromString(value: String): VideoResponseStatus? {
        for (status in statusMap) { if (status.key == value) { return status.value }}
        return null
    }

    /**
     * Only positive sides are stored. Example: with 0×0 stored, a location of 1280 wide by 720
     * high stores both values, and since both are positive it marks FinishedResizing and resizes
     * to 1280×720. If only a height had arrived, it would be stored but the resize would wait for
     * a positive width.
     */
    private fun handleAspectRatioChange(response: VideoResponse) {
        response.location ?: return
            if (response.location.height != null && response.location.height.toInt() > 0) {
                // Any side that compares unequal to the stored value is stored again and re-arms
                // the resize.
                if (response.location.height != storedHeight) {
                    storedHeight = response.location.height
                    resizingStatus = ShouldResize
                }
            }

            if (response.location.width != null && response.location.width.toInt() > 0) {
                if (response.location.width != storedWidth) {
                    storedWidth = response.location.width
                    resizingStatus = ShouldResize
                }
            }

            if (resizingStatus == ShouldResize) {
                if (storedWidth.toInt() > 0 && storedHeight.toInt() > 0) {
                    resizingStatus = FinishedResizing
                    videoManager.resizeVideoBasedOnAspectRatio(storedWidth.toInt(), storedHeight.toInt())
                }
            }
    }

    @Throws(InterruptedException::class)
    private fun restartVideoStreamingOnError(statusCode: Number?) {
        if (statusCode == VideoSurfaceManager.STATUS_GENERIC_ERROR) {
            Timber.w("Recieved error in video streaming. Retry starting video")
            Thread.sleep(10000)
            videoManager.startVideoStreaming()
        }
    }

    /**
     * Maps wire strings to statuses, for example "resized" to Resized. responseStatusFromString
     * scans its entries.
     */
    private val statusMap: Map<String, VideoResponseStatus> = VideoResponseStatus.values().associateBy(VideoResponseStatus::value)

    companion object {
        const val VIDEO_REPSONSE_CRESSTORE_ROOT_KEY = "Csig.video.response"
        const val TAG = "VideoResponseObserver"
    }
}
