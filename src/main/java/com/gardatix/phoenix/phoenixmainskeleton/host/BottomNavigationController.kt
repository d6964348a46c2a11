/*
 * Receives bottom-bar tab taps, each flagged by whether that tab was already active.
 */
package com.gardatix.phoenix.phoenixmainskeleton.host

interface BottomNavigationController {
    fun homeSelected(isAlreadySelected: Boolean)
    fun roomsSelected(isAlreadySelected: Boolean)
    fun moreSelected(isAlreadySelected: Boolean)
}
