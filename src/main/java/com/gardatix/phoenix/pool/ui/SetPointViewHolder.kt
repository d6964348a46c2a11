/*
 * Binds a SetPointViewModel to a recycled list row that holds a PoolSetpointView. render first
 * applies the background, bottom margin and divider that depend on the border type. It then copies
 * the range, step, unit and type onto the control and routes its changes back to the
 * PoolAdapterItemListener.
 */
package com.gardatix.phoenix.pool.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.pool.R
import com.gardatix.phoenix.pool.util.resources.PoolResources

internal class SetPointViewHolder(
    private val view: View,
    private val poolResources: PoolResources,
    private val poolAdapterItemListener: PoolAdapterItemListener
) : RecyclerView.ViewHolder(view) {
    private val setpoint: PoolSetpointView by lazy { view.findViewById<PoolSetpointView>(R.id.pool_setpoint) }
    private val horizontalDivider by lazy { view.findViewById<View>(R.id.pool_setpointHorizontalDivider) }

    fun render(viewModel: SetPointViewModel) {
        view.setBackgroundResource(getViewBackground(viewModel.borderRenderType))
        addBottomMargin(view, viewModel.borderRenderType, poolResources)
        horizontalDivider.show(shouldShowHorizontalBottomDivider(viewModel.borderRenderType))
        setpoint.apply {
            step = viewModel.step
            minValue = viewModel.minValue
            maxValue = viewModel.maxValue
            unit = viewModel.propertyUnit
            type = viewModel.propertyType
            // The lambda captures this viewModel, so each rebind replaces the listener, and
            // changes are reported with the ids of the item currently shown.
            listener = { poolAdapterItemListener.onSetpointChanged(viewModel.id, viewModel.poolPartId, viewModel.devicePropertyKey, it) }
            // A null value skips the assignment, so the control keeps whatever value it already
            // holds.
            viewModel.value?.let { this.value = it }
        }
    }

    companion object {
        val LAYOUT = R.layout.item_setpoint_layout
    }
}
