/*
 * Shows a list of ManageGroupsViewModel items as four kinds of row: title, group, group item and
 * room. getItemViewType maps each item subtype to a ViewType ordinal, onCreateViewHolder inflates
 * the holder that matches that ordinal, and render casts the holder back by the item's subtype, so
 * all three when-blocks must stay in step. Diffing uses PayloadDiffUtilCallback. Partial rebinds
 * take the new item from the payloads instead of getItem. Every holder except the title one also
 * gets the listener.
 */
package com.gardatix.phoenix.managegroups.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.coreui.util.PayloadDiffUtilCallback

internal class ManageGroupsAdapter(
    private val layoutInflater: LayoutInflater,
    private val listener: ManageGroupsListener
) : ListAdapter<ManageGroupsViewModel, RecyclerView.ViewHolder>(PayloadDiffUtilCallback<ManageGroupsViewModel>()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // ViewType ordinals serve as view type ids, so reordering the enum is harmless as long
            // as getItemViewType and this method both use ordinals.
            ViewType.TITLE.ordinal -> TitleViewHolder(layoutInflater.inflate(TitleViewHolder.LAYOUT, parent, false))
            ViewType.GROUP.ordinal -> GroupViewHolder(layoutInflater.inflate(GroupViewHolder.LAYOUT, parent, false))
            ViewType.GROUP_ITEM.ordinal -> GroupItemViewHolder(layoutInflater.inflate(GroupItemViewHolder.LAYOUT, parent, false))
            ViewType.ROOM.ordinal -> RoomViewHolder(layoutInflater.inflate(RoomViewHolder.LAYOUT, parent, false))

            else -> throw IllegalArgumentException("$viewType is not supported")
        }

    /**
     * With no payloads this falls back to a full bind, which reaches the two-argument
     * onBindViewHolder. Otherwise only Pair payloads are used, and each one's second element is
     * cast to a view model and rendered in turn. Other payload types are ignored.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads
                .filterIsInstance<Pair<*, *>>()
                .forEach { render(it.second as ManageGroupsViewModel, holder) }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewModel = getItem(position)
        render(viewModel, holder)
    }

    /**
     * The id chosen here is what onCreateViewHolder receives. For example, a RoomViewModel gives
     * ViewType.ROOM.ordinal and therefore a RoomViewHolder.
     */
    override fun getItemViewType(position: Int) =
        when (getItem(position)) {
            is ManageGroupsViewModel.TitleViewModel -> ViewType.TITLE.ordinal
            is ManageGroupsViewModel.GroupViewModel -> ViewType.GROUP.ordinal
            is ManageGroupsViewModel.GroupItemViewModel -> ViewType.GROUP_ITEM.ordinal
            is ManageGroupsViewModel.RoomViewModel -> ViewType.ROOM.ordinal
            else -> throw IllegalArgumentException("${getItem(position)} is not supported")
        }

    /**
     * The casts rely on the holder having been created for the same subtype through
     * getItemViewType. A mismatch throws ClassCastException.
     */
    private fun render(viewModel: ManageGroupsViewModel, holder: RecyclerView.ViewHolder) =
        when (viewModel) {
            is ManageGroupsViewModel.TitleViewModel -> (holder as TitleViewHolder).render(viewModel)
            is ManageGroupsViewModel.GroupViewModel -> (holder as GroupViewHolder).render(viewModel, listener)
            is ManageGroupsViewModel.GroupItemViewModel -> (holder as GroupItemViewHolder).render(viewModel, listener)
            is ManageGroupsViewModel.RoomViewModel -> (holder as RoomViewHolder).render(viewModel, listener)

            else -> throw IllegalArgumentException("$viewModel is not supported")
        }
}
