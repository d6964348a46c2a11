/*
 * Identifies which kind of endpoint a transport or reported state change belongs to.
 */
package com.gardatix.phoenix.gardatix.connection_mgr_ng

enum class ConnectionEndpoint {
    LOCAL,
    REMOTE,
    CLOUD,
}
