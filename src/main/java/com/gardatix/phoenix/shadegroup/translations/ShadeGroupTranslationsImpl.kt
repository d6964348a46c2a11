/*
 * Resolves the shade group's battery status strings from Android string resources, looking each
 * one up again on every call.
 */
package com.gardatix.phoenix.shadegroup.translations

import android.content.res.Resources
import com.gardatix.phoenix.shadegroup.R

class ShadeGroupTranslationsImpl(private val resources: Resources) : ShadeGroupTranslations {
    override fun batteryOK(): String {
        return resources.getString(R.string.shadegroup_batteryOk)
    }

    override fun batteryLow(): String {
        return resources.getString(R.string.shadegroup_batteryLow)
    }
}
