/*
 * Declares the lookup of the default device name text used in preset group selection.
 */
package com.gardatix.phoenix.tvpresetsgroupselection.util

interface TvPresetsGroupSelectionTranslations {
    fun defaultDeviceName(): String
}
