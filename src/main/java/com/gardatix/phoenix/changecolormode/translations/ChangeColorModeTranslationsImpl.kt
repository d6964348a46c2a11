/*
 * Reads each color mode title from Android string resources, resolved against the configuration of
 * the supplied Resources.
 */
package com.gardatix.phoenix.changecolormode.translations

import android.content.res.Resources
import com.gardatix.phoenix.changecolormode.R

class ChangeColorModeTranslationsImpl(private val resources: Resources) : ChangeColorModeTranslations {

    /**
     * Each call looks the string up again; nothing is cached here.
     */
    override fun systemMode(): String = resources.getString(R.string.changecolormode_systemMode)
    override fun lightMode(): String = resources.getString(R.string.changecolormode_lightMode)
    override fun darkMode(): String = resources.getString(R.string.changecolormode_darkMode)

}
