/*
 * Backs each ClaimHomeTranslations method with an Android string resource taken from the Resources
 * given at construction. Methods that take a name or label put that value into the resource's
 * placeholder; the others return the resource text as it is.
 */
package com.gardatix.phoenix.claimhomeskeleton.translations

import android.content.res.Resources

import com.gardatix.phoenix.claimhomeskeleton.R

class ClaimHomeTranslationsImpl(private val resources: Resources) : ClaimHomeTranslations {
    override fun titleAdd(): String {
        return resources.getString(R.string.claimhome_addTitle)
    }

    override fun subtitleAdd(): String {
        return resources.getString(R.string.claimhome_addSubtitle)
    }

    override fun titleEdit(homeName: String): String {
        // Fetches the raw pattern first, then fills its placeholder with homeName through
        // String.format, which formats with the JVM default locale rather than the resources'
        // configuration.
        return String.format(resources.getString(R.string.claimhome_editTitle), homeName)
    }

    override fun subtitleEdit(): String {
        return resources.getString(R.string.claimhome_editSubtitle)
    }

    override fun errorEmpty(fieldName: String): String {
        // Here getString does the substitution itself, putting fieldName, an already translated
        // label, into the placeholder.
        return resources.getString(R.string.claimhome_errorEmpty, fieldName)
    }

    override fun generalError(): String {
        return resources.getString(R.string.claimhome_errorGeneral)
    }

    override fun incorrectPassword(): String {
        return resources.getString(R.string.claimhome_incorrectPassword)
    }

    override fun incorrectPasswordPopUp(homeName: String): String {
        // Uses the same two-step formatting as titleEdit, with the home name as the only argument.
        return String.format(resources.getString(R.string.claimhome_invalidPasswordPopUp), homeName)
    }

    override fun friendlyNameOrLocation(): String {
        return resources.getString(R.string.claimhome_friendlyNameOrLocation)
    }

    override fun userInterfacePassword(): String {
        return resources.getString(R.string.claimhome_password)
    }

    override fun ipAddressOrHostname(): String {
        return resources.getString(R.string.claimhome_ipAddressOrHostName)
    }

    override fun sameHomeWarningTitle(): String {
        return resources.getString(R.string.claimhome_sameHomeWarning)
    }

    override fun port(): String {
        return resources.getString(R.string.claimhome_port)
    }
}
