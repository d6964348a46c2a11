/*
 * Kinds of event that an Interrupt carries in eventType; UNINITIALIZED marks an unset value.
 */
package com.gardatix.phoenix.interruptslib.model

enum class EventType {
    UNINITIALIZED,
    NOT_SUPPORTED,
    OPENED_OR_UNLOCKED,
    CLOSED_OR_LOCKED,
    ACTIVATED,
    DEACTIVATED,
    ALARM,
    FIRE,
    TAMPER,
    ARM_AWAY,
    ARM_INSTANT,
    ARM_STAY,
    DISARMED,
    ENTRY_DELAY,
    EXIT_DELAY
}
