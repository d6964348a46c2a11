/*
 * Shows header rows and light-load rows in a RecyclerView and tracks which loads are selected in
 * the passed-in currentSelectedLoadsIds, changing its lightLoadsIds in place. Selection changes
 * come from a row's toggle, the header's toggle-all, or, when not adding more lights, a flowable
 * from the scene callbacks. Each local change tells the listener and then rebinds every row, so
 * the header and the rows stay consistent. Lists should go through submitViewModels rather than
 * submitList so that the all-selected default can apply. clear ends the subscription.
 */
package com.gardatix.phoenix.lightsceneaddlights.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.lightsceneaddlights.model.LightingSceneLightViewModel
import com.gardatix.phoenix.lightsceneskeleton.ui.LightSceneCallbacks
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneAddLightsRoomLightLoads
import com.gardatix.phoenix.translations.CommonTranslations
import io.reactivex.disposables.Disposable

class LightSceneAddLightsAdapter(
    private val layoutInflater: LayoutInflater,
    private val commonTranslations: CommonTranslations,
    private var currentSelectedLoadsIds: LightSceneAddLightsRoomLightLoads,
    isAddMoreLights: Boolean,
    lightSceneCallback: LightSceneCallbacks
) : ListAdapter<LightingSceneLightViewModel, RecyclerView.ViewHolder>(DiffUtilCallback()) {

    /**
     * Null until setLightsAdapterItemListener is called, so any selection change before then
     * reaches no one, including the default selection if the first submit comes first.
     */
    private var lightsAdapterItemListener: LightsAdapterItemListener? = null
    private var lightsChangeDisposable: Disposable? = null

    init {
        // getItemId supplies the ids, so item ids must be unique across header and load rows.
        setHasStableIds(true)

        if (isAddMoreLights.not()) {
            // Keep the selection in sync with lights picked for the same room elsewhere
            lightsChangeDisposable = lightSceneCallback.moreLightLoadsChangeFlowable()
                .subscribe { newLights ->
                    if (newLights.roomId == currentSelectedLoadsIds.roomId) {
                        // Only the rows are rebound here, and the listener is not called back.
                        currentSelectedLoadsIds.lightLoadsIds = newLights.lightLoadsIds
                        notifyDataSetChanged()
                    }
                }
        }
    }

    fun submitViewModels(viewModels: List<LightingSceneLightViewModel>) {
        markAllLightsSelectedIfNeeded(viewModels)
        // The selection is filled before submitList so the rows bound after the diff already show
        // the defaults.
        submitList(viewModels)
    }

    // On the first submit with nothing selected, every light load starts out selected
    private fun markAllLightsSelectedIfNeeded(viewModels: List<LightingSceneLightViewModel>) {
        // currentList is empty only before the first list is submitted. Header rows are skipped.
        // For example, a header plus loads 7, 8 and 9 gives a selection of {7, 8, 9}.
        if (currentSelectedLoadsIds.lightLoadsIds.isEmpty() && currentList.isEmpty()) {
            currentSelectedLoadsIds.lightLoadsIds.addAll(
                viewModels.filterIsInstance<LightingSceneLightViewModel.LightLoadViewModel>()
                    .map { it.lightLoadId }
            )
            lightsAdapterItemListener?.onLightLoadSelectionChange(currentSelectedLoadsIds)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Enum ordinals serve as view types, and onCreateViewHolder compares against the same
        // ordinals.
        return when (getItem(position)) {
            is LightingSceneLightViewModel.HeaderViewModel -> ViewType.HEADER.ordinal
            is LightingSceneLightViewModel.LightLoadViewModel -> ViewType.LIGHT_LOAD.ordinal
            else -> throw IllegalArgumentException(
                "${getItem(position)} is not supported"
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ViewType.HEADER.ordinal) {
            ControlsHeaderViewHolder(
                layoutInflater.inflate(ControlsHeaderViewHolder.LAYOUT, parent, false)
            )
        } else if (viewType == ViewType.LIGHT_LOAD.ordinal) {
            LightsViewHolder(
                layoutInflater.inflate(LightsViewHolder.LAYOUT, parent, false),
                commonTranslations
            )
        } else {
            throw IllegalArgumentException("$viewType is not supported")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header gets the listed load ids that are also selected. For example, loads {1, 2, 3}
        // with a selection of {2, 5} give {2}, so ids that are not in this list are ignored.
        when (val item = getItem(position)) {
            is LightingSceneLightViewModel.HeaderViewModel -> {
                (holder as ControlsHeaderViewHolder).render(
                    item,
                    currentList.filterIsInstance<LightingSceneLightViewModel.LightLoadViewModel>()
                        .mapTo(HashSet()) { it.lightLoadId }.apply { retainAll(currentSelectedLoadsIds.lightLoadsIds) }
                ) { isToggleOn -> toggleAllLightLoads(isToggleOn) }
            }
            is LightingSceneLightViewModel.LightLoadViewModel -> {
                (holder as LightsViewHolder).apply {
                    init()
                    render(
                        item,
                        lightsAdapterItemListener,
                        currentSelectedLoadsIds.lightLoadsIds
                    ) { shouldAddLight ->
                        if (shouldAddLight) {
                            currentSelectedLoadsIds.lightLoadsIds.add(item.lightLoadId)
                        } else {
                            currentSelectedLoadsIds.lightLoadsIds.remove(item.lightLoadId)
                        }
                        // A rebind of all rows is needed so the header's toggle-all state follows
                        // the single change.
                        reloadDataAndSendCallback()
                    }
                }
            }
            else -> throw IllegalArgumentException("$item is not supported")
        }
    }

    fun setLightsAdapterItemListener(lightsAdapterItemListener: LightsAdapterItemListener) {
        this.lightsAdapterItemListener = lightsAdapterItemListener
    }

    override fun getItemId(position: Int): Long {
        // Int ids are widened to Long, and stable ids rely on them being distinct.
        return getItem(position).id.toLong()
    }

    private fun toggleAllLightLoads(isToggleOn: Boolean) {
        val currentSelectedItems = currentSelectedLoadsIds.lightLoadsIds
        val loadItems = currentList.filterIsInstance<LightingSceneLightViewModel.LightLoadViewModel>()

        if (isToggleOn) {
            // Only loads in the current list are added or removed. Selected ids from other lists
            // are kept: a selection of {2, 9} with listed loads {1, 2} becomes {9} when toggled
            // off.
            currentSelectedItems.addAll(loadItems.map { it.lightLoadId })
        } else {
            currentSelectedItems.removeAll(loadItems.map { it.lightLoadId })
        }

        reloadDataAndSendCallback()
    }

    private fun reloadDataAndSendCallback() {
        // The listener is called before the rebind, with the same mutable selection object.
        lightsAdapterItemListener?.onLightLoadSelectionChange(currentSelectedLoadsIds)
        notifyDataSetChanged()
    }

    fun clear() {
        lightsChangeDisposable?.dispose()
        // Clearing the reference makes a repeated clear do nothing.
        lightsChangeDisposable = null
    }
}
