/*
 * Implements that lookup by reading a string resource from the injected Android Resources; each
 * call does a fresh resource lookup.
 */
package com.gardatix.phoenix.tvpresetsgroupselection.util

import android.content.res.Resources
import com.gardatix.phoenix.tvpresetsgroupselection.R

class TvPresetsGroupSelectionTranslationsImpl(
    private val resources: Resources
): TvPresetsGroupSelectionTranslations {

    override fun defaultDeviceName(): String =
        resources.getString(R.string.tvpresetsgroupselection_defaultDeviceName)

}
