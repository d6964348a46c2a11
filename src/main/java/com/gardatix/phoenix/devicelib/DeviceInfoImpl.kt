/*
 * Gives the device a stable random identifier kept in private shared preferences. The first read
 * either loads the stored id or creates and saves a fresh UUID. Later reads reuse it.
 */
package com.gardatix.phoenix.devicelib

import android.content.Context
import android.content.SharedPreferences

import java.util.UUID

private const val SHARED_PREFS_FILE_NAME = "device_preferences"

private const val KEY_DEVICE_ID = "key_device_id"

internal class DeviceInfoImpl(
    private val sharedPreferences: SharedPreferences
) : DeviceInfo {

    /**
     * Kotlin's default lazy is synchronized, so one instance generates the id at most once.
     */
    override val deviceId: String by lazy {
        var deviceId = sharedPreferences.getString(KEY_DEVICE_ID, null)
        if (deviceId == null) {
            deviceId = generateDeviceId()
            saveDeviceId(deviceId)
        }
        deviceId
    }

    /**
     * commit writes synchronously, so the id is saved before the first read returns it.
     */
    private fun saveDeviceId(deviceId: String) =
        sharedPreferences.edit().putString(KEY_DEVICE_ID, deviceId).commit()

    private fun generateDeviceId(): String = UUID.randomUUID().toString()

    companion object {

        // Opens the preferences file in private mode.
        fun create(context: Context) =
            DeviceInfoImpl(
                context.getSharedPreferences(
                    SHARED_PREFS_FILE_NAME,
                    Context.MODE_PRIVATE
                )
            )
    }
}
