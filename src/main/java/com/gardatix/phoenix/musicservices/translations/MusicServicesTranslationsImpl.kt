/*
 * Resolves active-account text from Android plural resources.
 */
package com.gardatix.phoenix.musicservices.translations

import android.content.res.Resources

import com.gardatix.phoenix.musicservices.R

internal class MusicServicesTranslationsImpl(private val resources: Resources) : MusicServicesTranslations {

    /**
     * count both selects the plural form and fills the format placeholder, so 1 and 3 may use
     * different wording.
     */
    override fun activeAccount(count: Int): String = resources.getQuantityString(R.plurals.music_service_status_account, count, count)

}
