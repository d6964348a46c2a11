/*
 * Data for a select button: its id and keypad function type, with no icon field.
 */
package com.gardatix.phoenix.security.ui.navigation

import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionType

data class SecuritySystemNavigationButtonSelectViewModel(override val id: Int, val securitySystemKeypadFunctionType: SecuritySystemKeypadFunctionType) : SecuritySystemNavigationButtonViewModel(id)
