/*
 * Declares the localized strings the add-user screen reads, including both role labels.
 */
package com.gardatix.phoenix.cloudrelayadduser.translations

interface CloudRelayAddUserTranslations {
    fun inviteWarning(): String

    fun inviteYes(): String

    fun inviteNo(): String

    fun inviteSent(): String

    fun owner(): String

    fun user(): String
}
