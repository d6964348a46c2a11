/*
 * Keeps a do-not-disturb flag in the private PhoenixSystemPreferences file, which
 * HardkeyBehaviorSelectorImpl also uses under another key.
 */
package com.gardatix.phoenix.settingslib.source

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

private const val SHARED_PREFERENCES_NAME = "PhoenixSystemPreferences"
private const val DO_NOT_DISTURB_VALUE = "doNotDisturb"

class DoNotDistrubPropertyStorageImpl(application: Application) : DoNotDisturbPropertyStorage {

    private val sharedPreferences: SharedPreferences = application.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Reads false until a value has been written.
     */
    override var value: Boolean
        get() = sharedPreferences.getBoolean(DO_NOT_DISTURB_VALUE, false)
        set(value) {
            // commit writes synchronously, so a read right after the assignment sees the new
            // value.
            sharedPreferences.edit()
                .putBoolean(DO_NOT_DISTURB_VALUE, value)
                .commit()
        }
}
