/*
 * Declares a lookup for localized active-account count text shown in music services.
 */
package com.gardatix.phoenix.musicservices.translations

interface MusicServicesTranslations {

    fun activeAccount(count: Int): String

}
