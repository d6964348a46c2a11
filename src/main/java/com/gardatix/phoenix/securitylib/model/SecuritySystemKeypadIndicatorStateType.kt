/*
 * Three display states for an indicator: off, on or blinking.
 */
package com.gardatix.phoenix.securitylib.model

enum class SecuritySystemKeypadIndicatorStateType {
    OFF,
    ON,
    BLINKING,
}
