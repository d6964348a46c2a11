/*
 * Holds one keypad key's numeric type, its primary label and an optional secondary label.
 */
package com.gardatix.phoenix.security.ui.keypad

import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadNumericButtonType

data class SecuritySystemKeypadButtonViewModel(
    val buttonType: SecuritySystemKeypadNumericButtonType,
    val primaryLabel: String,
    val secondaryLabel: String?
)
