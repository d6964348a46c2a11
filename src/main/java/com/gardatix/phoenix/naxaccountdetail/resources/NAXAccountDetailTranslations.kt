/*
 * Declares the two localized strings shown when removing an account, behind an interface with no
 * Android types.
 */
package com.gardatix.phoenix.naxaccountdetail.resources

interface NAXAccountDetailTranslations {

    fun removeAccountWarning(serviceProviderId: String): String
    fun removeAccountYes(): String
}
