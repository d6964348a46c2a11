/*
 * Supplies settings-library text by reading string resources from the Android Resources it is
 * constructed with.
 */
package com.gardatix.phoenix.settingslib.util

import android.content.res.Resources
import com.gardatix.phoenix.settingslib.R

class SettingsLibTranslationImpl(
    private val resources: Resources,
) : SettingsLibTranslation {

    override fun unknown(): String {
        return resources.getString(R.string.settingslib_unknown)
    }
}
