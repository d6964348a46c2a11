/*
 * Reads the terms-of-use texts from Android string resources, building two of them by formatting
 * other texts into a template.
 */
package com.gardatix.phoenix.termsofuse.resources

import android.content.res.Resources
import com.gardatix.phoenix.termsofuse.R

class TermsOfUseResourcesImpl(
    val resources: Resources
) : TermsOfUseResources {
    override fun termsOfUse(): String {
        return resources.getString(R.string.termsofuse_termsOfUse)
    }

    override fun privacyStatement(): String {
        return resources.getString(R.string.termsofuse_privacyStatement)
    }

    /**
     * Arguments are positional: the privacy text fills the first placeholder and the terms text
     * the second.
     */
    override fun agreementStatement(): String {
        return resources.getString(
            R.string.termsofuse_agreementStatement,
            privacyStatement(),
            termsOfUse()
        )
    }

    override fun supportEmail(): String {
        return resources.getString(R.string.termsofuse_supportEmail)
    }

    /**
     * The support address is substituted as the subtitle template's first argument.
     */
    override fun termsOfUseDescription(): String {
        return resources.getString(R.string.termsofuse_subtitle_one, supportEmail())
    }
}
