/*
 * Arming states of an element, each with a fixed display label that is separate from the constant
 * name used by name() and valueOf().
 */
package com.gardatix.phoenix.securitylib.model

enum class SecuritySystemElementArmingStateType(val label: String) {
    /**
     * Ordinal 0, so UNINITIALIZED comes first in values().
     */
    UNINITIALIZED("Uninitialized"),
    ARMED_STAY("Armed stay"),
    ARMED_AWAY("Armed away"),
    EXIT_DELAY_ACTIVE("Exit delay active"),
    DISARMED("Disarmed"),
    READY("Ready"),
    NOT_READY("Not ready"),
    ENTRY_DELAY_ACTIVE("Entry delay active"),
    ARMED_STAY_INSTANT("Armed stay instant"),
    ARMED_AWAY_INSTANT("Armed away instant"),
    ARMED_BYPASS("Armed bypass"),
    ARMED_BYPASS_INSTANT("Armed bypass instant")
}
