package com.gardatix.phoenix.interrupts.navigation

import com.gardatix.audiofileservicelib.services.audio.AudioService
import com.gardatix.phoenix.navigation.routing.BottomNavigationObserver

/**
 * Each bottom-navigation tab stops playback, so audio started on this screen never outlives it.
 */
class InterruptsBottomNavigationObserver(private val audioService: AudioService) : BottomNavigationObserver {

    // Stops any audio playback whenever the user navigates
    // to the home/rooms/more fragments

    override fun homeClicked() {
        audioService.stop()
    }

    override fun roomsClicked() {
        audioService.stop()
    }

    override fun moreClicked() {
        audioService.stop()
    }

}
