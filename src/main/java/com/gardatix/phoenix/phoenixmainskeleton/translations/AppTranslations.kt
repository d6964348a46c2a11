/*
 * Declares a lookup for user-facing text, returned as a plain String.
 */
package com.gardatix.phoenix.phoenixmainskeleton.translations

interface AppTranslations {
    fun homeIsBusy(): String
}
