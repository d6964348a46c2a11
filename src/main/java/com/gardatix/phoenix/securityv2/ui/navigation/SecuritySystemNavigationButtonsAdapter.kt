/*
 * Shows the security navigation buttons in a RecyclerView, choosing one of two holder kinds from
 * the concrete class of each view model. getItemViewType maps an item to an enum ordinal,
 * onCreateViewHolder inflates the matching layout for that ordinal, and onBindViewHolder casts the
 * holder back and calls its render. Both holder kinds get the same click callback from the
 * constructor. List updates are diffed through DiffUtilCallback by ListAdapter.
 */
package com.gardatix.phoenix.securityv2.ui.navigation

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionType

class SecuritySystemNavigationButtonsAdapter(
    private val layoutInflater: LayoutInflater,
    private val onNavigationButtonClickListener: (Int, SecuritySystemKeypadFunctionType) -> Unit
) : ListAdapter<SecuritySystemNavigationButtonViewModel, RecyclerView.ViewHolder>(DiffUtilCallback()) {

    /**
     * Only the ordinals are used, as the view-type integers shared by getItemViewType and
     * onCreateViewHolder, so a new kind needs a matching branch in all three overrides.
     */
    enum class NavigationButtonType {
        ORIENTATION,
        SELECTION
    }

    /**
     * The viewType comes from getItemViewType, so the else branch is reached only for an ordinal
     * with no branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            NavigationButtonType.ORIENTATION.ordinal -> {
                val view = layoutInflater.inflate(SecurityNavigationButtonOrientationViewHolder.LAYOUT, parent, false)
                SecurityNavigationButtonOrientationViewHolder(view, onNavigationButtonClickListener)
            }
            NavigationButtonType.SELECTION.ordinal -> {
                val view = layoutInflater.inflate(SecurityNavigationButtonSelectViewHolder.LAYOUT, parent, false)
                SecurityNavigationButtonSelectViewHolder(view, onNavigationButtonClickListener)
            }
            else -> throw IllegalArgumentException("$viewType is not supported")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because getItemViewType picked the holder for the same item; for example,
        // an orientation view model gives type 0, which yields an orientation holder.
        when(val viewModel = getItem(position)) {
            is SecuritySystemNavigationButtonOrientationViewModel -> (holder as SecurityNavigationButtonOrientationViewHolder).render(viewModel)
            is SecuritySystemNavigationButtonSelectViewModel -> (holder as SecurityNavigationButtonSelectViewHolder).render(viewModel)
            else -> throw IllegalArgumentException("$viewModel is not supported")
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when(val viewModel = getItem(position)) {
            is SecuritySystemNavigationButtonOrientationViewModel -> NavigationButtonType.ORIENTATION.ordinal
            is SecuritySystemNavigationButtonSelectViewModel -> NavigationButtonType.SELECTION.ordinal
            else -> throw IllegalArgumentException("$viewModel is not supported")
        }
    }
}
