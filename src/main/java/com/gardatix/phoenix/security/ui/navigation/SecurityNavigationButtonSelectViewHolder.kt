/*
 * Wires a text button so a tap reports the bound item's id and keypad function type. Unlike the
 * orientation holder, it sets no icon or text.
 */
package com.gardatix.phoenix.security.ui.navigation

import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.security.R
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionType

class SecurityNavigationButtonSelectViewHolder(
        view: View,
        private val onNavigationButtonClickListener: ((id: Int, securitySystemKeypadFunctionType: SecuritySystemKeypadFunctionType) -> Unit)
) : RecyclerView.ViewHolder(view) {

    /**
     * Looked up on first use, then cached for the holder's life.
     */
    private val selectButton by lazy {
        itemView.findViewById<Button>(R.id.navigation_selectButton)
    }

    companion object {
        /**
         * Layout the adapter inflates for this holder.
         */
        val LAYOUT = R.layout.item_navigation_select_button
    }

    fun render(securitySystemNavigationButtonSelectViewModel: SecuritySystemNavigationButtonSelectViewModel) {
        // Replaced on every render, so a recycled holder reports only the item bound last, never
        // an earlier one.
        selectButton.setOnClickListener {
            onNavigationButtonClickListener(
                    securitySystemNavigationButtonSelectViewModel.id,
                    securitySystemNavigationButtonSelectViewModel.securitySystemKeypadFunctionType
            )
        }
    }
}
