/*
 * Data for an orientation button: its id, an icon resource that may be null, and its keypad
 * function type.
 */
package com.gardatix.phoenix.security.ui.navigation

import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionType

data class SecuritySystemNavigationButtonOrientationViewModel(override val id: Int, val icon: Int?, val securitySystemKeypadFunctionType: SecuritySystemKeypadFunctionType) : SecuritySystemNavigationButtonViewModel(id)
