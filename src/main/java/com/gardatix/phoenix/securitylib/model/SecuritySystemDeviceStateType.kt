/*
 * Device connectivity as exactly two states, either online or offline.
 */
package com.gardatix.phoenix.securitylib.model

enum class SecuritySystemDeviceStateType {
    ONLINE,
    OFFLINE
}
