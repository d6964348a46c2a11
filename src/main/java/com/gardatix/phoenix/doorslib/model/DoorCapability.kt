/*
 * Features a door may report; Door reads FB_OPEN, FB_CLOSED, OPEN, CLOSE, and NONE.
 */
package com.gardatix.phoenix.doorslib.model

enum class DoorCapability {
    FB_OPEN,
    FB_CLOSED,
    PIN_CODE_SETUP,
    OPEN,
    CLOSE,
    TOGGLE,
    OPEN_PASSCODE,
    CLOSE_PASSCODE,
    TOGGLE_PASSCODE,
    NONE
}
