/*
 * Command kinds: disarm and the two arming modes, home and away.
 */
package com.gardatix.phoenix.securitylib.model

enum class SecuritySystemCommandType {
    DISARM, ARM_HOME, ARM_AWAY
}
