/*
 * Supplies the two passcode messages by reading their string resources from the given Android
 * Resources on every call.
 */
package com.gardatix.phoenix.securitypasscodeentry.resources

import android.content.res.Resources

import com.gardatix.phoenix.securitypasscodeentry.R

class SecurityPasscodeEntryResourcesImpl(private val resources: Resources) : SecurityPasscodeEntryResources {
    override fun invalidPasscode(): String = resources.getString(R.string.securitypasscodeentry_invalidPasscode)
    override fun passcodeRequired(): String = resources.getString(R.string.securitypasscodeentry_passcodeRequired)
}
