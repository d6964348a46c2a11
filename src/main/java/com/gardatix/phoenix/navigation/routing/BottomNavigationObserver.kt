/*
 * Bottom-bar click callbacks; each defaults to doing nothing, so implementers override only the
 * ones they need.
 */
package com.gardatix.phoenix.navigation.routing

interface BottomNavigationObserver {
    fun roomsClicked() {}
    fun homeClicked() {}
    fun moreClicked() {}
}
