/*
 * A navigation button drawn with an optional icon resource. A null icon renders with no image.
 */
package com.gardatix.phoenix.securityv2.ui.navigation

import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionType

data class SecuritySystemNavigationButtonOrientationViewModel(
	override val id: Int,
	val icon: Int?,
	val securitySystemKeypadFunctionType: SecuritySystemKeypadFunctionType
) : SecuritySystemNavigationButtonViewModel(id)
