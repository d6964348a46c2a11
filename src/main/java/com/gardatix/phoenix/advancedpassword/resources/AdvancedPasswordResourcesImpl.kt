/*
 * Supplies each display string by reading one Android string resource from the held Resources.
 * Callers get text for the current configuration and never handle resource ids themselves.
 */
package com.gardatix.phoenix.advancedpassword.resources

import android.content.res.Resources

import com.gardatix.phoenix.advancedpassword.R

/**
 * Nothing is cached, so each call reads the resource again. getString throws
 * Resources.NotFoundException if an id has no string for the configuration.
 */
class AdvancedPasswordResourcesImpl(val resources: Resources) : AdvancedPasswordResources {

    override fun incorrectPassword(): String =
        resources.getString(R.string.advancedpassword_errorIncorrectPassword)

    /**
     * Reads the resource named passwordHint, which has no climate prefix in its name.
     */
    override fun climatePasswordHint(): String =
        resources.getString(R.string.advancedpassword_passwordHint)

    override fun settingsPasswordHint(): String =
        resources.getString(R.string.advancedpassword_settingsPasswordHint)

    override fun advancedUserPassword(): String =
        resources.getString(R.string.advancedpassword_advancedUserPassword)

    override fun advancedUserPasswordHint(): String =
        resources.getString(R.string.advancedpassword_advancedUserPasswordHint)

    override fun warningTitle(): String =
        resources.getString(R.string.advancedpassword_warning_title)

    override fun warningSubtitle(): String =
        resources.getString(R.string.advancedpassword_warning_subtitle)

    override fun warningOk(): String =
        resources.getString(R.string.advancedpassword_warning_ok)
}
