/*
 * Supplies the terms-of-use screen's texts as ready-to-show strings, hiding where they come from.
 */
package com.gardatix.phoenix.termsofuse.resources

interface TermsOfUseResources {

    fun termsOfUse(): String
    fun privacyStatement(): String
    fun agreementStatement(): String
    fun supportEmail(): String
    fun termsOfUseDescription(): String
}
