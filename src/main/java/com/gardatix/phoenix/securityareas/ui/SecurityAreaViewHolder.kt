/*
 * Renders one security-area row: its name, a status line that turns red on alert, a spinner shown
 * in place of the status text, an alert icon, and a nested grid of action tiles. The tile adapter
 * is resolved from Koin with this holder's onSecurityActionActuation as its callback. A tile press
 * therefore comes back here, gets the area id from the latest render prepended, and goes out
 * through sendActionCommand. render must run before any tile is pressed, or the id sent is -1.
 */
package com.gardatix.phoenix.securityareas.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.GridItemSpacingDecoration
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.securityareas.R
import com.gardatix.phoenix.securitylib.ui.SecurityPrimaryActionsAdapter
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

internal class SecurityAreaViewHolder(
    private val view: View,
    private val layoutInflater: LayoutInflater,
    private val context: Context,
    private val sendActionCommand: (Int, Int, String, Boolean) -> Unit
) : RecyclerView.ViewHolder(view), KoinComponent {

    /**
     * Injection is lazy, but init reads this property, so the adapter is built when the holder is
     * constructed; each row gets its own adapter bound to its own callback.
     */
    private val primaryActionButtonsAdapter: SecurityPrimaryActionsAdapter by inject { parametersOf(layoutInflater, ::onSecurityActionActuation, context) }

    private val areaNameTextView: TextView by lazy { view.findViewById<TextView>(R.id.itemSecurityArea_areaName) }
    private val areaStatusTextView: TextView by lazy { view.findViewById<TextView>(R.id.itemSecurityArea_areaStatus) }
    private val areaStatusSpinner: View by lazy { view.findViewById<ProgressBar>(R.id.itemSecurityArea_statusSpinner) }
    private val alertIcon: ImageView by lazy { view.findViewById<ImageView>(R.id.itemSecurityArea_alertIcon) }
    private val primaryActionsRecyclerView: RecyclerView by lazy { view.findViewById<RecyclerView>(R.id.itemSecurityArea_primaryActionTiles_recyclerView) }

    /**
     * Holds -1 until the first render, and changes whenever a recycled holder is rendered for
     * another area.
     */
    private var areaId = -1

    init {
        primaryActionsRecyclerView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // The column count is passed as an integer resource id, alongside the context, to the
            // Koin-provided layout manager.
            layoutManager = get<GridLayoutManager> {
                parametersOf(
                    context!!,
                    R.integer.security_areas_actions_grid_column_count
                )
            }
            addItemDecoration(
                get<GridItemSpacingDecoration> {
                    parametersOf(
                        context!!
                    )
                }
            )
            adapter = primaryActionButtonsAdapter
        }
    }

    fun render(viewModel: SecurityAreaViewModel, onTileClickListener: ((Int) -> Unit)?) {
        areaId = viewModel.id
        areaNameTextView.text = viewModel.areaName
        // The status text and spinner take opposite flags, so exactly one of them is visible.
        areaStatusTextView.show(!viewModel.showSpinner)
        areaStatusTextView.text = viewModel.areaStatus
        areaStatusTextView.setTextColor(
            ContextCompat.getColor(
                areaStatusTextView.context,
                if (viewModel.showAlert) R.color.red else R.color.dark_gray
            )
        )
        areaStatusSpinner.show(viewModel.showSpinner)
        alertIcon.show(viewModel.showAlert)

        // Set up click to redirect to own screen
        view.setOnClickListener { onTileClickListener?.invoke(viewModel.id) }

        // On a recycled holder the new list is diffed against the previous area's tiles.
        primaryActionButtonsAdapter.submitList(viewModel.primaryActions)
    }

    private fun onSecurityActionActuation(
        commandId: Int,
        commandName: String,
        requiresPasscode: Boolean
    ) {
        // Uses the id from the most recent render, not the one in place when the tile was created.
        sendActionCommand(areaId, commandId, commandName, requiresPasscode)
    }

    companion object {
        val LAYOUT = R.layout.item_security_area
    }
}
