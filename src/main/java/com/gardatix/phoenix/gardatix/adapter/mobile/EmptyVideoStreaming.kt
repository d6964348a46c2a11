/*
 * Wraps a VideoStreaming and switches off its playback side. Calls not overridden here pass
 * straight to base through Kotlin delegation, and the activity and transform calls are forwarded
 * explicitly. The rest are answered locally with false, zero or nothing.
 */
package com.gardatix.phoenix.gardatix.adapter.mobile

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.gardatix.phoenix.gardatix.adapter.common.VideoStreaming
import com.gardatix.phoenix.gardatix.facade_video.UIToVideo
import com.gardatix.phoenix.gardatix.facade_video.UIToVideoRequest

class EmptyVideoStreaming(private val base: VideoStreaming) : UIToVideo by base {
  /**
   * Reports failure without touching base, so base is never initialised through this wrapper.
   */
  override fun initVideoStreaming(context: Context, useVideoGLSurfaceView: Boolean): Boolean = false

  override fun setActivity(activity: Activity) {
    base.setActivity(activity)
  }

  /**
   * Returns false without calling statusListener, so callers get no status callback for the
   * request.
   */
  override fun requestVideo(
    request: UIToVideoRequest,
    view: ViewGroup,
    statusListener: ((String, Int) -> Unit)
  ): Boolean {
    return false
  }

  override fun playVideo(
    sourceUrl: String,
    username: String,
    password: String,
    view: ViewGroup,
    statusListener: ((String, Int) -> Unit)
  ): Boolean {
    return false
  }

  override fun updateTransform(view: ViewGroup, rotation: Int, mirrorX: Boolean, mirrorY: Boolean) {
    base.updateTransform(view, rotation, mirrorX, mirrorY)
  }

  override fun suspendAllVideos(delay: Boolean, completion: () -> Unit) {
  }

  override fun resumeAllVideos() {
  }

  override fun stopVideo(view: ViewGroup): Boolean {
    return false
  }

  override fun maxSimultaneousVideos(): Int {
    return 0
  }

  override fun deinitVideoStreaming(): Boolean = false
}
