/*
 * Declares the user-facing strings for the cloud relay user detail screen: four action labels, a
 * suspend-account text and yes/no answers.
 */
package com.gardatix.phoenix.cloudrelayuserdetail.translations

interface CloudRelayUserDetailTranslations {

    fun editName() : String

    fun changeEmail() : String

    fun changePassword() : String

    fun changePhoneNumber() : String

    fun suspendAccount() : String

    fun no() : String

    fun yes() : String

}
