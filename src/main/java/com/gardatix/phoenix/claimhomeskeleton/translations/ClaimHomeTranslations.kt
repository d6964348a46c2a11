/*
 * Declares every localized string the claim-home screen uses: add and edit headings, error
 * messages, and the field labels that errorEmpty inserts into its message.
 */
package com.gardatix.phoenix.claimhomeskeleton.translations

interface ClaimHomeTranslations {
    fun titleAdd(): String
    fun subtitleAdd(): String
    fun titleEdit(homeName: String): String
    fun subtitleEdit(): String

    fun generalError(): String
    fun errorEmpty(fieldName: String): String
    fun incorrectPassword(): String
    fun incorrectPasswordPopUp(homeName: String): String
    fun userInterfacePassword(): String
    fun sameHomeWarningTitle(): String
    fun friendlyNameOrLocation(): String
    fun ipAddressOrHostname(): String
    fun port(): String
}
