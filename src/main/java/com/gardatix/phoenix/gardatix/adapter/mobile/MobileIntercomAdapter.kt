/*
 * Fills the intercom slot on the phone build without doing any intercom work. Registration reports
 * failure, and the two methods that must return an object throw. The rest log a Timber warning and
 * return false or nothing.
 */
package com.gardatix.phoenix.gardatix.adapter.mobile

import android.app.Activity
import android.view.SurfaceView
import android.view.View
import com.gardatix.phoenix.gardatix.adapter.common.IntercomAdapter
import com.gardatix.phoenix.gardatix.facade_intercom.IncomingSipCallHandler
import com.gardatix.phoenix.gardatix.facade_intercom.IntercomPropertyName
import com.gardatix.phoenix.gardatix.facade_intercom.IntercomToUI
import com.gardatix.phoenix.gardatix.facade_intercom.data.IntercomProperty
import timber.log.Timber

class MobileIntercomAdapter: IntercomAdapter {
    /**
     * Returns false without keeping callbackInterface, so no IntercomToUI events are ever
     * delivered.
     */
    override fun registerCallback(callbackInterface: IntercomToUI): Boolean {
        return false
    }

    /**
     * Ignores the handler silently, with no log line, unlike the calls below.
     */
    override fun registerIncomingCall(callbackInterface: IncomingSipCallHandler) = Unit

    override fun createSurfaceView(activity: Activity, view: View): SurfaceView {
        // IllegalAccessException is a checked Java exception, but Kotlin does not force callers to
        // catch it, so it propagates out of any unguarded call.
        throw IllegalAccessException("Cannot createSurfaceView in phone apk")
    }

    override fun startVideoStreaming(): Boolean {
        Timber.w("cannot call startVideoStreaming in phone APK")
        return false
    }

    override fun stopVideoStreaming(): Boolean {
        Timber.w("cannot call stopVideoStreaming in phone APK")
        return false
    }

    override fun setGroupName(name: String) {
        Timber.w("cannot call setGroupName in phone APK")
    }

    override fun answerCall() {
        Timber.w("cannot call answerCall in phone APK")
    }

    override fun declineCall() {
        Timber.w("cannot call declineCall in phone APK")
    }

    override fun hangupActiveCall() {
        Timber.w("cannot call hangupActiveCall in phone APK")
    }

    /**
     * Throws instead of returning a default IntercomProperty, so callers must avoid this call or
     * catch the exception.
     */
    override fun getIntercomProperty(propertyName: IntercomPropertyName): IntercomProperty{
        throw IllegalAccessException("Cannot query IntercomProperty in phone APK")
    }

    override fun toggleMicMuteState() {
        Timber.w("cannot call toggleMicMuteState in phone APK")
    }

    override fun unlockDoor() {
        Timber.w("cannot call unlockDoor in phone APK")
    }

}
