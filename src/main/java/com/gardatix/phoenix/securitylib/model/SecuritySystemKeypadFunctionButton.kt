/*
 * One function button, made of its kind, an integer id, an icon and a display label.
 */
package com.gardatix.phoenix.securitylib.model

data class SecuritySystemKeypadFunctionButton(
    val functionType: SecuritySystemKeypadFunctionType,
    val functionId: Int,
    val icon: SecuritySystemButtonIcon,
    val label: String
)
