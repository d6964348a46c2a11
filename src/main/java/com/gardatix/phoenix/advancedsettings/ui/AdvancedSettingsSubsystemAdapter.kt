/*
 * Shows a mixed list of subsystem items in one RecyclerView, where each item is either a toggle
 * item or a click item. getItemViewType maps the item's class to a code, and onCreateViewHolder
 * inflates the holder for that code. onBindViewHolder then casts the holder back based on the
 * item's class, so all three mappings must stay in step. Every holder shares one listener.
 */
package com.gardatix.phoenix.advancedsettings.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.coreui.util.DiffUtilCallback

/**
 * View-type codes. Each code needs a branch in both getItemViewType and onCreateViewHolder.
 */
private const val SUBSYSTEM_TOGGLE_VIEW = 0
private const val SUBSYSTEM_CLICK_VIEW = 1

class AdvancedSettingsSubsystemAdapter(
    private val layoutInflater: LayoutInflater,
    private val advancedSettingsSubsystemAdapterItemListener: AdvancedSettingsSubsystemAdapterItemListener
) : ListAdapter<SubsystemViewModel, RecyclerView.ViewHolder>(DiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SUBSYSTEM_TOGGLE_VIEW -> {
                val view = layoutInflater.inflate(AdvanceSettingsSubsystemToggleViewHolder.LAYOUT, parent, false)
                AdvanceSettingsSubsystemToggleViewHolder(
                    view,
                    advancedSettingsSubsystemAdapterItemListener
                )
            }
            SUBSYSTEM_CLICK_VIEW -> {
                val view = layoutInflater.inflate(AdvanceSettingsSubsystemClickViewHolder.LAYOUT, parent, false)
                AdvanceSettingsSubsystemClickViewHolder(
                    view, advancedSettingsSubsystemAdapterItemListener
                )
            }
            else -> throw IllegalArgumentException("$viewType is not supported")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A toggle item gets code 0 and so a toggle holder, which makes the cast hold. Other item
        // types do nothing here, because getItemViewType has already thrown for them.
        when (val subsystem = getItem(position)) {
            is SubsystemToggleViewModel -> (holder as AdvanceSettingsSubsystemToggleViewHolder).render(subsystem)
            is SubsystemClickViewModel -> (holder as AdvanceSettingsSubsystemClickViewHolder).render(subsystem)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is SubsystemToggleViewModel -> SUBSYSTEM_TOGGLE_VIEW
            is SubsystemClickViewModel -> SUBSYSTEM_CLICK_VIEW
            else -> throw IllegalArgumentException("$item is not supported")
        }
    }
}
