/*
 * Declares the four status label strings the home switcher reads.
 */
package com.gardatix.phoenix.homeswitcher.translations

interface HomeSwitcherTranslations {
    fun online(): String
    fun remoteOnline(): String
    fun offlineStatus(): String
    fun offline(): String
}
