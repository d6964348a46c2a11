/*
 * Declares the user-facing strings for creating a provider account, some filled with a provider
 * name or error text.
 */
package com.gardatix.phoenix.naxprovidercreation.translations

interface NAXProviderCreationTranslations {
    fun createAccountTitle(providerName : String) : String
    fun createAccountDescription(providerName: String) : String
    fun createAccount() : String
    fun createFailed(errorMessage: String) : String
}
