/*
 * Resolves the translation lookup against Android string resources, so the text follows the
 * resources' current locale configuration.
 */
package com.gardatix.phoenix.phoenixmainskeleton.translations

import android.content.res.Resources
import com.gardatix.phoenix.phoenixmainskeleton.R

class AppTranslationsImpl(val resources: Resources) : AppTranslations {
    override fun homeIsBusy() : String = resources.getString(R.string.app_home_is_busy)
}
