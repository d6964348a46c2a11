/*
 * Feeds a list of navigation button view models to a RecyclerView and uses DiffUtilCallback to
 * diff updated lists. getItemViewType turns each item's class into an enum ordinal.
 * onCreateViewHolder turns that ordinal back into the matching holder, built from that holder's
 * LAYOUT. onBindViewHolder casts the holder by item class and calls render. Every holder gets the
 * same click listener, so all buttons report through one callback.
 */
package com.gardatix.phoenix.security.ui.navigation

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionType

class SecuritySystemNavigationButtonsAdapter(private val layoutInflater: LayoutInflater,
                                             private val onNavigationButtonClickListener: ((id: Int, securitySystemKeypadFunctionType: SecuritySystemKeypadFunctionType) -> Unit)) :
        ListAdapter<SecuritySystemNavigationButtonViewModel, RecyclerView.ViewHolder>(DiffUtilCallback<SecuritySystemNavigationButtonViewModel>()) {

    /** Defines the Security Navigation Button Adapter ViewHolder types. */
    enum class NavigationButtonType{ ORIENTATION, SELECTION }

    /**
     * viewType comes from getItemViewType: ORIENTATION is 0 and SELECTION is 1, and any other
     * value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            NavigationButtonType.ORIENTATION.ordinal ->
                SecurityNavigationButtonOrientationViewHolder(
                        layoutInflater.inflate(SecurityNavigationButtonOrientationViewHolder.LAYOUT, parent, false),
                        onNavigationButtonClickListener)
            NavigationButtonType.SELECTION.ordinal ->
                SecurityNavigationButtonSelectViewHolder(
                        layoutInflater.inflate(SecurityNavigationButtonSelectViewHolder.LAYOUT, parent, false),
                        onNavigationButtonClickListener)
            else -> throw IllegalArgumentException("$viewType is not supported")
        }
    }

    /**
     * The cast is sound only because getItemViewType picked this holder from the same item class.
     * Both methods test the same two types.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (val item = getItem(position)) {
        is SecuritySystemNavigationButtonOrientationViewModel -> (holder as SecurityNavigationButtonOrientationViewHolder).render(item)
        is SecuritySystemNavigationButtonSelectViewModel -> (holder as SecurityNavigationButtonSelectViewHolder).render(item)
        else -> throw IllegalArgumentException("$item is not supported")
    }

    /**
     * Ordinals link the view type to the holder. Reordering the enum changes the numbers, but the
     * mapping still holds because both sides read ordinal.
     */
    override fun getItemViewType(position: Int) = when (val item = getItem(position)) {
        is SecuritySystemNavigationButtonOrientationViewModel -> NavigationButtonType.ORIENTATION.ordinal
        is SecuritySystemNavigationButtonSelectViewModel -> NavigationButtonType.SELECTION.ordinal
        else -> throw IllegalArgumentException("$item is not supported")
    }
}
