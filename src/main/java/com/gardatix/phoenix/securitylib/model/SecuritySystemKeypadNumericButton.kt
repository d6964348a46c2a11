/*
 * Holds a keypad button's type, its main label and an optional secondary label.
 */
package com.gardatix.phoenix.securitylib.model

data class SecuritySystemKeypadNumericButton(
    val button: SecuritySystemKeypadNumericButtonType,
    val primaryLabel: String,
    val secondaryLabel: String?
)
