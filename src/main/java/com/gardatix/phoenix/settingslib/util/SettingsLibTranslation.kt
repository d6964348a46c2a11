/*
 * Declares the localized text the settings library asks for: a label for unknown values.
 */
package com.gardatix.phoenix.settingslib.util

interface SettingsLibTranslation {

    fun unknown(): String
}
