/*
 * Declares the two passcode messages the passcode screen needs, each returned as a plain string.
 */
package com.gardatix.phoenix.securitypasscodeentry.resources

interface SecurityPasscodeEntryResources {
    fun invalidPasscode() : String
    fun passcodeRequired() : String
}
