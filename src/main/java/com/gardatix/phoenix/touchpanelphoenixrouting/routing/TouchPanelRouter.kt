/*
 * Extends MainRouter with touch-panel navigation calls that show or close the wifi source
 * selection, wifi password entry, default room, screensaver and settings screens. Every added
 * member returns Unit and has no default body.
 */
package com.gardatix.phoenix.touchpanelphoenixrouting.routing

import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

interface TouchPanelRouter : MainRouter {
    fun showWifiSourceSelection()
    fun showScreensaver()
    fun closeSettingsDisplayTimeout()
    fun closeSettingsDefaultRoom()
    fun closeWifiSourceSelection()
    fun closeDefaultRoom()
    fun closeWifiPasswordEntry()
    fun closeAllWifiSelectionScreens()
    fun showBlankScreenOnStandBy()
    /**
     * Takes the chosen source's name and encryption as two plain strings.
     */
    fun showWifiPasswordEntry(sourceName: String, sourceEncryption: String)
    fun showNoConnectionLandingScreen()
    fun showDefaultRoom()
}
