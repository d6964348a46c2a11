/*
 * Resolves each translation by reading one fixed string resource from this module's R class
 * through the Resources object given to the constructor.
 */
package com.gardatix.phoenix.tvpresetsfavorites.util.translations

import android.content.res.Resources

import com.gardatix.phoenix.tvpresetsfavorites.R

/**
 * Nothing is cached here: each call asks the Resources object for the string again, so the text
 * follows that object's current configuration, such as its locale.
 */
class MediaTvPresetsTranslationsImpl(private val resources: Resources) : MediaTvPresetsTranslations{
    override fun favoritesHeader()= resources.getString(R.string.tvpresetsfavorite_favoritesChannels)

    override fun editGroup()= resources.getString(R.string.tvpresetsfavorite_editGroupMenuItem)

    override fun changeGroup()= resources.getString(R.string.tvpresetsfavorite_changeGroupMenuItem)

    override fun newGroup()= resources.getString(R.string.tvpresetsfavorite_newGroupMenuItem)

    override fun noInformation()= resources.getString(R.string.tvpresetsfavorite_noInformation)

    override fun emptyStartEndTime()= resources.getString(R.string.tvpresetsfavorite_emptyStartEndTime)

    override fun noProviders()= resources.getString(R.string.tvpresetsfavorite_noProvider)

    override fun emptyPresetList()= resources.getString(R.string.tvpresetsfavorite_emptyPreset)
}
