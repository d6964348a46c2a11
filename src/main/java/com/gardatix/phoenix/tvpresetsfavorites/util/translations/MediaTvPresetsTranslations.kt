/*
 * Declares the user-facing texts used by the favorites presets screens, each fetched through its
 * own getter.
 */
package com.gardatix.phoenix.tvpresetsfavorites.util.translations

interface MediaTvPresetsTranslations {
    fun favoritesHeader(): String

    fun editGroup(): String

    fun changeGroup(): String

    fun newGroup(): String

    fun noInformation(): String

    fun emptyStartEndTime(): String

    fun noProviders(): String

    fun emptyPresetList(): String
}
