/*
 * Supplies the user-facing sign-in texts without exposing any Android types.
 */
package com.gardatix.phoenix.providersignin.translations

interface ProviderSignInTranslations {
    fun createSignInDescription(providerName: String): String
    fun accountAdded(): String
    fun loginFailed(): String
}
