/*
 * How the home host can be reached: locally, remotely, through the cloud, or not at all.
 */
package com.gardatix.phoenix.cloudhomereachabilitylib.model

enum class HomeReachabilityState {
    LOCAL,
    REMOTE,
    CLOUD,
    NONE
}
