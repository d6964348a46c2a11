/*
 * Declares the three localized strings for the connect-welcome warning.
 */
package com.gardatix.phoenix.cloudrelayconnectwelcome.translations

interface CloudRelayConnectWelcomeTranslations {
    fun warningTitle(): String
    fun warningSubtitle(): String
    fun warningOk(): String
}
