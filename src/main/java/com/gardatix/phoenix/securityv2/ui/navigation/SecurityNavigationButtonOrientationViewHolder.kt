/*
 * Binds one icon navigation button. render sets the button's image from the view model and
 * installs a click listener that passes the view model's id and function type to the callback
 * supplied at construction. The ImageButton is looked up on first use and reused for later binds.
 */
package com.gardatix.phoenix.securityv2.ui.navigation

import android.view.View
import android.widget.ImageButton

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionType
import com.gardatix.phoenix.securityv2.R

internal class SecurityNavigationButtonOrientationViewHolder(
	view: View,
	internal val onNavigationButtonClickListener: (id: Int, securitySystemKeypadFunctionType: SecuritySystemKeypadFunctionType) -> Unit
) : RecyclerView.ViewHolder(view) {

	private val navigationButton: ImageButton by lazy {
		itemView.findViewById<ImageButton>(R.id.navigation_orientationButton)
	}

	fun render(securitySystemNavigationButtonOrientationViewModel: SecuritySystemNavigationButtonOrientationViewModel) {
		// A null icon becomes resource id 0, which setImageResource treats as no image, so an icon
		// left over from a recycled binding is cleared.
		navigationButton.setImageResource(securitySystemNavigationButtonOrientationViewModel.icon ?: 0)
		navigationButton.setOnClickListener {
			onNavigationButtonClickListener.invoke(
				securitySystemNavigationButtonOrientationViewModel.id,
				securitySystemNavigationButtonOrientationViewModel.securitySystemKeypadFunctionType
			)
		}
	}

	companion object {
		val LAYOUT = R.layout.item_security_system_v2_navigation_button
	}
}
