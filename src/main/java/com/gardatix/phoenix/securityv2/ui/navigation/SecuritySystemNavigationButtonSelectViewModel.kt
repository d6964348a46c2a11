/*
 * A navigation button without an icon, carrying only the id and function type sent on a press.
 */
package com.gardatix.phoenix.securityv2.ui.navigation

import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionType

data class SecuritySystemNavigationButtonSelectViewModel(
    override val id: Int,
    val securitySystemKeypadFunctionType: SecuritySystemKeypadFunctionType
) : SecuritySystemNavigationButtonViewModel(id)
