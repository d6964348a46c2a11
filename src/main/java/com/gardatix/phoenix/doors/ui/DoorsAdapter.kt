/*
 * Binds lists of DoorViewModel rows to DoorsViewHolder views in a RecyclerView: ListAdapter diffs
 * each submitted list with DiffUtilCallback, every created holder gets the shared
 * DoorsLibResources, and every bind hands the row's model and the click callback to render.
 */
package com.gardatix.phoenix.doors.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.doorslib.translations.DoorsLibResources

class DoorsAdapter(private val layoutInflater: LayoutInflater,
                   private val onClickListener: (doorViewModel: DoorViewModel) -> Unit,
                   private val doorsLibResources: DoorsLibResources) : ListAdapter<DoorViewModel, DoorsViewHolder>(DiffUtilCallback<DoorViewModel>()) {

    init {
        // Items are identified by their doorId, see getItemId.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DoorsViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself; parent only supplies
        // the layout params.
        val view = layoutInflater.inflate(DoorsViewHolder.LAYOUT, parent, false)
        return DoorsViewHolder(view, doorsLibResources)
    }

    override fun onBindViewHolder(holder: DoorsViewHolder, position: Int) {
        holder.render(getItem(position), onClickListener)
    }

    /**
     * Stable ids require every doorId to be unique within a submitted list; for example doorId 7
     * becomes item id 7L.
     */
    override fun getItemId(position: Int) = getItem(position).doorId.toLong()
}
