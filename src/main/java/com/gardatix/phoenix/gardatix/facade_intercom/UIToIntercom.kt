/*
 * Lets the UI control calls, door unlocking, microphone muting and video streaming, and read the
 * current value of a named intercom property.
 */
package com.gardatix.phoenix.gardatix.facade_intercom

import android.app.Activity
import android.view.SurfaceView
import android.view.View
import com.gardatix.phoenix.gardatix.facade_intercom.data.IntercomProperty
import com.gardatix.signal_transport.UnsetPropertyException

interface UIToIntercom {
    fun answerCall()
    fun declineCall()
    fun unlockDoor()
    fun hangupActiveCall()

    fun toggleMicMuteState()

    fun setGroupName(name: String)

    @Throws(UnsetPropertyException::class)
    fun getIntercomProperty(propertyName: IntercomPropertyName): IntercomProperty

    fun createSurfaceView(activity: Activity, view: View): SurfaceView?

    fun startVideoStreaming(): Boolean

    /**
     * Starting and stopping video each report their outcome as a Boolean.
     */
    fun stopVideoStreaming(): Boolean
}
