/*
 * Reads both elevations from Android dimension resources, so callers get pixel values already
 * scaled for the device's display metrics.
 */
package com.gardatix.phoenix.displaysettings.util

import android.content.res.Resources

import com.gardatix.phoenix.displaysettings.R

class DisplaySettingsResourcesImpl(private val resources: Resources) : DisplaySettingsResources {

    override fun selectedItemElevation(): Float {
        // Each call looks the dimension up again, because nothing is cached here.
        return resources.getDimension(R.dimen.display_settings_recyclerView_selectedItemElevation)
    }

    override fun resetSelectedItemElevation(): Float {
        return resources.getDimension(R.dimen.display_settings_recyclerView_resetSelectedItemElevation)
    }
}
