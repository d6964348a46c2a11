/*
 * Builds active media text from string resources.
 */
package com.gardatix.phoenix.activemedia.resources

import android.content.res.Resources
import com.gardatix.phoenix.activemedia.R

class ActiveMediaTranslationsImpl(private val resources: Resources) : ActiveMediaTranslations {

    override fun turnOffAllMediaConfirmationMessage(): String {
        return resources.getString(R.string.activemedia_turnOffAllMedia_confirmationMessage)
    }

    override fun activeMedia(count: Int): String {
        val baseString = resources.getString(R.string.activemedia_activeMedia)
        // The resource must hold one specifier that accepts an Int, such as %d; a second specifier
        // would throw MissingFormatArgumentException.
        return String.format(baseString, count)
    }
}
