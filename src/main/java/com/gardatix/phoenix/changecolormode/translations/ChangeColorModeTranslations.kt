/*
 * Supplies the display titles for the system, light and dark rows.
 */
package com.gardatix.phoenix.changecolormode.translations

interface ChangeColorModeTranslations {

    fun systemMode(): String

    fun lightMode(): String

    fun darkMode(): String
}
