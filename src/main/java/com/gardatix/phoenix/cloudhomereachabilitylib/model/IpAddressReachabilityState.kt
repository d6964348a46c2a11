/*
 * Result of probing a host: it answered, it didn't answer, or lookup failed.
 */
package com.gardatix.phoenix.cloudhomereachabilitylib.model

enum class IpAddressReachabilityState {
    VALID_LOCAL,
    VALID_REMOTE,
    INVALID_IP
}
