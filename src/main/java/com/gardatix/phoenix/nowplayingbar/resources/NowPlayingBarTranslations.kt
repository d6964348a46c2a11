/*
 * Declares the localized strings the now playing bar shows, including formatted info and
 * room-count text.
 */
package com.gardatix.phoenix.nowplayingbar.resources

interface NowPlayingBarTranslations {
    fun nowPlayingBarInfo(mediaInfo: String, locationInfo: String): String
    fun multipleMedia(): String
    fun rooms(count: Int): String
    fun volumeControlsNotAvailable(): String
    fun turnMediaRoomOn(): String
}
