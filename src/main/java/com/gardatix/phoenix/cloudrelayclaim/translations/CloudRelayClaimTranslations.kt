/*
 * Declares the four localized strings that the cloud relay claim screen shows.
 */
package com.gardatix.phoenix.cloudrelayclaim.translations

interface CloudRelayClaimTranslations {

    fun claimSuccess(): String

    fun warningTitle(): String

    fun warningSubtitle(): String

    fun warningOk(): String

}
