/*
 * Supplies the discover-home texts by reading Android string resources through the injected
 * Resources, one resource id per method.
 */
package com.gardatix.phoenix.discoverhomeskeleton.translations

import android.content.res.Resources

import com.gardatix.phoenix.discoverhomeskeleton.R

class DiscoverHomeTranslationsImpl(
    private val resources: Resources
) : DiscoverHomeTranslations {

    /**
     * Each call reads the resource again, so the text follows the current configuration of the
     * Resources instance.
     */
    override fun titleFound(): String = resources.getString(R.string.discoverhome_titleFound)

    override fun titleNotFound(): String = resources.getString(R.string.discoverhome_titleNotFound)

    override fun subtitleFound(): String = resources.getString(R.string.discoverhome_subtitleFound)

    override fun subtitleNotFound(): String = resources.getString(R.string.discoverhome_subtitleNotFound)

}
