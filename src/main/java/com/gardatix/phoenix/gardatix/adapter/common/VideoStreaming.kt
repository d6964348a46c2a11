/*
 * A placeholder UIToVideo that plays nothing. Init, deinit, play, request and stop calls all
 * return false, maxSimultaneousVideos reports 0, and the suspend, resume, activity and transform
 * calls have empty bodies. The companion holds JSON request templates that are filled with
 * String.format.
 */
package com.gardatix.phoenix.gardatix.adapter.common

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.gardatix.phoenix.gardatix.facade_video.UIToVideo
import com.gardatix.phoenix.gardatix.facade_video.UIToVideoRequest

class VideoStreaming : UIToVideo {

    var initialized = false

    companion object {
        const val TAG = "VideoStreaming"
        /**
         * Template for a start request: %d takes the request id and %s the network source URL, so
         * formatting it with 3 and a URL gives a Csig.video.request object with action start and
         * id 3.
         */
        const val startCommand =
            "{\"Csig.video.request\":{\"action\":\"start\",\"id\":%d,\"source\": {\"type\": \"Network\",\"url\":\"%s\"}}}"
        /**
         * Same as startCommand, but two more %s slots fill credentials.userid and
         * credentials.password, in that order after the URL.
         */
        const val startWithCredentialsCommand =
            "{\"Csig.video.request\":{\"action\":\"start\",\"id\":%d,\"source\": {\"type\": \"Network\",\"url\":\"%s\"},\"credentials\": {\"userid\": \"%s\",\"password\":\"%s\"}}}"
        const val stopCommand = "{\"Csig.video.request\":{\"action\":\"stop\",\"id\":%d}}"
        /**
         * The resize request carries only the id, with no rotation or mirror fields.
         */
        const val transformCommand =
            "{\"Csig.video.request\":{\"action\":\"resize\",\"id\":%d}}"
        const val SecureStorageKey = "com.gardatix.phoenix.touchscreen"
    }

    override fun initVideoStreaming(context: Context, useVideoGLSurfaceView: Boolean)= false

    override fun deinitVideoStreaming() = false

    override fun setActivity(activity: Activity) {
    }

    override fun suspendAllVideos(delay: Boolean, completion: () -> Unit) {
    }

    override fun resumeAllVideos() {
    }

    override fun maxSimultaneousVideos() = 0

    override fun updateTransform(
        view: ViewGroup,
        rotation: Int,
        mirrorX: Boolean,
        mirrorY: Boolean
    ) {
    }

    override fun playVideo(
        sourceUrl: String,
        username: String,
        password: String,
        view: ViewGroup,
        statusListener: (String, Int) -> Unit
    ) = false

    override fun requestVideo(
        request: UIToVideoRequest,
        view: ViewGroup,
        statusListener: (String, Int) -> Unit
    ) = false

    override fun stopVideo(view: ViewGroup) = false
}
