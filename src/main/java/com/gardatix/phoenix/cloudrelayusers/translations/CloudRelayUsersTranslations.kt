/*
 * Declares how a user role string becomes display text.
 */
package com.gardatix.phoenix.cloudrelayusers.translations

interface CloudRelayUsersTranslations {
    fun userRole(role: String): String
}
