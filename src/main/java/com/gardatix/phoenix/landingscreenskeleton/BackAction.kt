package com.gardatix.phoenix.landingscreenskeleton

/**
 * Each landing screen supplies its own back behaviour. Returning false leaves the press
 * unconsumed.
 */
interface BackAction {
    /**
     * An action performed when this landing screen is open and back key is pressed
     * @return true if event should be consumed
     */
    operator fun invoke(): Boolean
}
