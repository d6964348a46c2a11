/*
 * Declares the video operations a UI calls: start and stop streaming, play, stop or request a
 * stream into a ViewGroup, suspend or resume all videos, and change a view's transform. Status
 * reaches callers through a (String, Int) listener.
 */
package com.gardatix.phoenix.gardatix.facade_video

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

interface UIToVideo {
    fun initVideoStreaming(context : Context, useVideoGLSurfaceView : Boolean) : Boolean
    fun deinitVideoStreaming() : Boolean
    fun setActivity(activity: Activity)
    fun maxSimultaneousVideos() : Int
    /**
     * The completion lambda is handed over by the caller; the delay flag's effect is left to the
     * implementation.
     */
    fun suspendAllVideos(delay : Boolean, completion : () -> Unit)
    fun resumeAllVideos()
    fun stopVideo(view: ViewGroup): Boolean
    fun playVideo(sourceUrl: String, username: String, password: String, view: ViewGroup, statusListener: (String, Int) -> Unit): Boolean
    /**
     * Unlike playVideo, the request also carries rotation and mirroring, so the transform comes
     * with the stream.
     */
    fun requestVideo(request : UIToVideoRequest, view: ViewGroup, statusListener: (String, Int) -> Unit): Boolean
    fun updateTransform(view : ViewGroup, rotation : Int, mirrorX : Boolean, mirrorY : Boolean)
}
