/*
 * Feeds home subsystem tiles into a RecyclerView through ListAdapter, which diffs items with
 * DiffUtilCallback. Each item's view type is the ordinal of its service's subsystem type, and
 * onCreateViewHolder maps that ordinal back to a concrete subsystem view. onBindViewHolder passes
 * the constructor's column count, item height and spacing on to the holder for sizing.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.homeskeleton.ui.subsystems.model.HomeSubsystemType
import com.gardatix.phoenix.homeskeleton.ui.subsystems.model.HomeSubsystemViewModel
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.HomeSubsystemBaseView
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.cameras.CameraSubsystemView
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.climate.ClimateSubsystemView
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.customdevice.CustomDeviceSubsystemView
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.doors.DoorSubsystemView
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.security.SecuritySubsystemView

class HomeSubsystemsAdapter(private val layoutColumnCount: Int, private val layoutItemHeight: Int, private val itemSpacing: Int)
    : ListAdapter<HomeSubsystemViewModel, HomeSubsystemViewHolder>(DiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeSubsystemViewHolder =
            HomeSubsystemViewHolder(getViewByViewType(viewType, parent))

    override fun onBindViewHolder(holder: HomeSubsystemViewHolder, position: Int) {
        val item = getItem(position)
        holder.render(item, layoutColumnCount, layoutItemHeight, itemSpacing)
    }

    override fun getItemViewType(position: Int): Int {
        // getViewByViewType compares ordinals again, so both sides follow the enum's declaration
        // order.
        return getItem(position).homeSubsystemService.homeSubsystemType.ordinal
    }

    private fun getViewByViewType(viewType: Int, parent: ViewGroup): View {
        val view: HomeSubsystemBaseView<*>
        // Any ordinal not listed here throws, so every subsystem type that can appear needs its
        // own branch.
        when(viewType){
            HomeSubsystemType.CLIMATE.ordinal -> view = ClimateSubsystemView(parent.context)
            HomeSubsystemType.DOORS.ordinal -> view = DoorSubsystemView(parent.context)
            HomeSubsystemType.SECURITY.ordinal -> view = SecuritySubsystemView(parent.context)
            HomeSubsystemType.CAMERAS.ordinal -> view = CameraSubsystemView(parent.context)
            HomeSubsystemType.CUSTOM_DEVICE.ordinal -> view = CustomDeviceSubsystemView(parent.context)
            else -> throw IllegalArgumentException("Illegal home subsystem")
        }
        // The root view fills the parent's width and wraps its height; the holder later sizes only
        // the content view.
        return view.apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
    }
}
