/*
 * Binds the select navigation button. render only installs a click listener on the Button, which
 * is looked up on first use, and the listener sends the view model's id and function type to the
 * callback given at construction. Nothing else on the view is set here.
 */
package com.gardatix.phoenix.securityv2.ui.navigation

import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionType
import com.gardatix.phoenix.securityv2.R

internal class SecurityNavigationButtonSelectViewHolder(
    view: View,
    internal val onNavigationButtonClickListener: (id: Int, securitySystemKeypadFunctionType: SecuritySystemKeypadFunctionType) -> Unit
) : RecyclerView.ViewHolder(view) {

    private val selectButton: Button by lazy {
        itemView.findViewById<Button>(R.id.navigation_v2_selectButton)
    }

    /**
     * The listener is replaced on every bind, so a recycled holder reports the item it currently
     * shows.
     */
    fun render(securitySystemNavigationButtonSelectViewModel: SecuritySystemNavigationButtonSelectViewModel) {
        selectButton.setOnClickListener {
            onNavigationButtonClickListener.invoke(
                securitySystemNavigationButtonSelectViewModel.id,
                securitySystemNavigationButtonSelectViewModel.securitySystemKeypadFunctionType
            )
        }
    }

    companion object {
        val LAYOUT = R.layout.item_security_system_v2_navigation_select_button
    }
}
