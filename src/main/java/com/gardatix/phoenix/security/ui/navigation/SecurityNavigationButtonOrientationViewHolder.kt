/*
 * Shows one orientation item as an image button and, when tapped, passes the item's id and keypad
 * function type to the listener given to the holder.
 */
package com.gardatix.phoenix.security.ui.navigation

import android.view.View
import android.widget.ImageButton

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.security.R
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionType

class SecurityNavigationButtonOrientationViewHolder(
        view: View,
        private val onNavigationButtonClickListener: ((id: Int, securitySystemKeypadFunctionType: SecuritySystemKeypadFunctionType) -> Unit)
) : RecyclerView.ViewHolder(view) {

    /**
     * Looked up on first use, then cached for the holder's life.
     */
    private val navigationButton by lazy {
        itemView.findViewById<ImageButton>(R.id.navigation_orientationButton)
    }

    companion object {
        /**
         * Layout the adapter inflates for this holder.
         */
        val LAYOUT = R.layout.item_navigation_button
    }

    fun render(securitySystemNavigationButtonOrientationViewModel: SecuritySystemNavigationButtonOrientationViewModel) {
        // A null icon becomes resource 0, which clears the image, so a recycled holder never keeps
        // the previous item's icon.
        navigationButton.setImageResource(securitySystemNavigationButtonOrientationViewModel.icon ?: 0)
        // Each render replaces the listener, so a tap reports only the item bound last.
        navigationButton.setOnClickListener {
            onNavigationButtonClickListener(
                    securitySystemNavigationButtonOrientationViewModel.id,
                    securitySystemNavigationButtonOrientationViewModel.securitySystemKeypadFunctionType
            )
        }
    }
}
