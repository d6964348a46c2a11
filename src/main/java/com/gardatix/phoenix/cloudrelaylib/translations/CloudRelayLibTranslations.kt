/*
 * Supplies the display labels for the user and admin roles.
 */
package com.gardatix.phoenix.cloudrelaylib.translations

interface CloudRelayLibTranslations {
    fun user(): String
    fun admin(): String
}
