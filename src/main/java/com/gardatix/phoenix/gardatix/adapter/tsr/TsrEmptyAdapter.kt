/*
 * Implements the TSR auto-update, intercom and video adapter interfaces in one class, but the
 * auto-update members are the only ones that do work here, and even they have no effect. The
 * auto-update callback returns a fresh object that ignores its firmware URL, the adapter's own
 * startFirmwareUpdate ignores its URL too, and unRegisterCallback just logs. No member keeps
 * state, so these calls can come in any order.
 */
package com.gardatix.phoenix.gardatix.adapter.tsr

import android.app.Activity
import android.content.Context
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup

import com.gardatix.phoenix.gardatix.adapter.common.AutoUpdateAdapter
import com.gardatix.phoenix.gardatix.adapter.common.IntercomAdapter
import com.gardatix.phoenix.gardatix.facade_autoupdate.AutoUpdateToUI
import com.gardatix.phoenix.gardatix.facade_autoupdate.UIToAutoUpdate
import com.gardatix.phoenix.gardatix.facade_intercom.IncomingSipCallHandler
import com.gardatix.phoenix.gardatix.facade_intercom.IntercomPropertyName
import com.gardatix.phoenix.gardatix.facade_intercom.IntercomToUI
import com.gardatix.phoenix.gardatix.facade_intercom.data.IntercomProperty
import com.gardatix.phoenix.gardatix.facade_video.UIToVideo
import com.gardatix.phoenix.gardatix.facade_video.UIToVideoRequest

import timber.log.Timber

class TsrEmptyAdapter : AutoUpdateAdapter, IntercomAdapter, UIToVideo {
    /**
     * The AutoUpdateToUI callback is not stored, so the adapter never calls back into the UI. Each
     * call builds a new anonymous UIToAutoUpdate, so two registrations give two separate objects
     * that both do nothing.
     */
    override fun registerCallback(callbackInterface: AutoUpdateToUI): UIToAutoUpdate {
        return object : UIToAutoUpdate {
            /**
             * Returns without using url, so no download starts and no progress or result reaches
             * the UI.
             */
            override fun startFirmwareUpdate(url: String) {
            }
        }
    }

    override fun registerCallback(callbackInterface: IntercomToUI): Boolean = TODO()
    override fun registerIncomingCall(callbackInterface: IncomingSipCallHandler) = TODO()
    override fun setGroupName(name: String) = TODO()
    override fun answerCall() = TODO()
    override fun declineCall() = TODO()
    override fun hangupActiveCall() = TODO()
    override fun toggleMicMuteState() = TODO()
    override fun unlockDoor() = TODO()
    override fun createSurfaceView(activity: Activity, view: View): SurfaceView = TODO()
    override fun startVideoStreaming(): Boolean = TODO()
    override fun stopVideoStreaming(): Boolean = TODO()
    override fun getIntercomProperty(propertyName: IntercomPropertyName): IntercomProperty = TODO()

    /**
     * Matches the startFirmwareUpdate of the object returned by registerCallback: the url is
     * dropped and nothing else happens.
     */
    override fun startFirmwareUpdate(url: String) {

    }

    /**
     * No callback was kept, so this only writes a debug log, and calling it before
     * registerCallback or more than once changes nothing.
     */
    override fun unRegisterCallback() {

        Timber.d("Nothing to unregister in tsr for auto-update")
    }

    override fun initVideoStreaming(context: Context, useVideoGLSurfaceView: Boolean): Boolean = TODO()
    override fun deinitVideoStreaming(): Boolean = TODO()
    override fun maxSimultaneousVideos(): Int = TODO()
    override fun requestVideo(
        request: UIToVideoRequest,
        view: ViewGroup,
        statusListener: (String, Int) -> Unit
    ): Boolean = TODO()

    override fun playVideo(
        sourceUrl: String,
        username: String,
        password: String,
        view: ViewGroup,
        statusListener: (String, Int) -> Unit
    ): Boolean = TODO()

    override fun stopVideo(view: ViewGroup): Boolean = TODO()
    override fun suspendAllVideos(delay: Boolean, completion: () -> Unit) = TODO()
    override fun resumeAllVideos() = TODO()
    override fun updateTransform(view: ViewGroup, rotation: Int, mirrorX: Boolean, mirrorY: Boolean) = TODO()
    override fun setActivity(activity: Activity) = TODO()
}
