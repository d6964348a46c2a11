/*
 * Lists the display strings the advanced-password screen asks for: an error, password hints, a
 * label and a warning's texts.
 */
package com.gardatix.phoenix.advancedpassword.resources

interface AdvancedPasswordResources {
    fun incorrectPassword(): String

    fun climatePasswordHint(): String

    fun settingsPasswordHint(): String

    fun advancedUserPassword(): String

    fun advancedUserPasswordHint(): String

    fun warningTitle(): String

    fun warningSubtitle(): String

    fun warningOk(): String
}
