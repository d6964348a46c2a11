/*
 * Backs the claim screen's translations with Android string resources. Each getter looks up its
 * string by id on the Resources passed in at call time, not once up front, so results follow that
 * object's current configuration.
 */
package com.gardatix.phoenix.cloudrelayclaim.translations

import android.content.res.Resources

import com.gardatix.phoenix.cloudrelayclaim.R

internal class CloudRelayClaimTranslationsImpl(private val resources: Resources) : CloudRelayClaimTranslations {

    override fun claimSuccess(): String = resources.getString(R.string.cloudrelayclaim_success)

    override fun warningTitle(): String = resources.getString(R.string.cloudrelayclaim_warning_title)

    override fun warningSubtitle(): String = resources.getString(R.string.cloudrelayclaim_warning_subtitle)

    override fun warningOk(): String = resources.getString(R.string.cloudrelayclaim_warning_ok)

}
