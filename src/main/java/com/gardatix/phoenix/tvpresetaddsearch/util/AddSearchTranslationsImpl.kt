/*
 * Builds the add-channels label from Android resources, using a plural string for a positive
 * selection count and a separate fixed string otherwise.
 */
package com.gardatix.phoenix.tvpresetaddsearch.util

import android.content.res.Resources
import com.gardatix.phoenix.tvpresetaddsearch.R
import java.util.Locale

internal class AddSearchTranslationsImpl(
        private val resources: Resources): AddSearchTranslations {

    override fun addChannels(selectedCount: Int): String {
        // A count of zero or below, for example -1, falls to the fixed string, so the plural
        // lookup only ever sees positive counts.
        return if (selectedCount > 0) {
            val format = resources.getQuantityString(R.plurals.tvpresetaddsearch_addChannel, selectedCount, selectedCount)
            String.format(Locale.getDefault(), format)
        }else{
            resources.getString(R.string.tvpresetaddsearch_addChannel_zero)
        }
    }
}
