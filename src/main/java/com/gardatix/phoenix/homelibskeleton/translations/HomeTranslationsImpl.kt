/*
 * Resolves each home-management string from Android string resources, doing one resource lookup
 * per call with no caching.
 */
package com.gardatix.phoenix.homelibskeleton.translations

import android.content.res.Resources

import com.gardatix.phoenix.homelibskeleton.R

/**
 * Strings follow whatever configuration and locale the given Resources object carries.
 */
class HomeTranslationsImpl(val resources: Resources) : HomeTranslations {
    override fun addNewHome(): String = resources.getString(R.string.homelibskeleton_addNewHome)
    override fun discoverHome(): String = resources.getString(R.string.homelibskeleton_discoverHome)
    override fun addManually(): String = resources.getString(R.string.homelibskeleton_addManually)
    override fun edit(): String = resources.getString(R.string.homelibskeleton_editHome)
    override fun delete(): String = resources.getString(R.string.homelibskeleton_deleteHome)
    /**
     * Applies Kotlin String.format to the fetched template, so the resource must hold a
     * placeholder such as %s for homeName; for example, the template "Delete %s?" with "Cabin"
     * gives "Delete Cabin?".
     */
    override fun deleteHome(homeName: String): String = resources.getString(R.string.homelibskeleton_deleteHomeWarning).format(homeName)
    override fun deleteHomeSubtitle(): String = resources.getString(R.string.homelibskeleton_deleteHomeWarning_subtitle)
    override fun cancel(): String = resources.getString(R.string.homelibskeleton_cancel)
    override fun ok(): String = resources.getString(R.string.homelibskeleton_ok)
}
