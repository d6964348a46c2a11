/*
 * Names the strategies for choosing a route to a Pyng endpoint.
 */
package com.gardatix.phoenix.gardatix.facade_common

enum class ConnectionStrategy {
    RACE,
    REACHABILITY,
    LOCAL_ONLY,
    REMOTE_ONLY,
    CLOUD_ONLY
}
