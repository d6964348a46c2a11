/*
 * Enumerates seven reachability outcomes, splitting Wi-Fi and Ethernet into home and remote cases.
 */
package com.gardatix.phoenix.networklibskeleton.model

enum class ReachabilityState {
    HOME_WIFI,
    REMOTE_WIFI,
    HOME_ETHERNET,
    REMOTE_ETHERNET,
    REMOTE_CELLULAR,
    UNKNOWN,
    NONE
}
