/*
 * Feeds the pool lights tab. On start, it merges the color list from QueryPoolLightsColors with
 * the interaction tracker's ids. Each combined emission becomes an action that rebuilds the view
 * state's rows. Choosing a color first pulses an interaction, then runs SetPoolPropertyValue with
 * this pool, part, property key and the new value.
 */
package com.gardatix.phoenix.poollights.ui.tab

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.interactiontracker.InteractionTracker
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.poolslib.usecase.Param
import com.gardatix.phoenix.poolslib.usecase.QueryPoolLightsColors
import com.gardatix.phoenix.poolslib.usecase.SetPoolPropertyValue

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class PoolLightsTabPresenter(private val poolId: Int,
                             private val poolPartId: String,
                             private val devicePropertyKey: String,
                             private val category: String,
                             private val queryPoolLightsColors: QueryPoolLightsColors,
                             private val setPoolPropertyValue: SetPoolPropertyValue,
                             private val interactionTracker: InteractionTracker)
    : BasePresenter<PoolLightsTabContract.View, PoolLightsTabViewState, MainRouter>(), PoolLightsTabContract.Presenter {

    /**
     * Starts with an empty row list, which is replaced once the combined stream emits.
     */
    override fun initialViewState(): PoolLightsTabViewState {
        return PoolLightsTabViewState(
                mutableListOf())
    }

    override fun onStart() {
        val deviceColorSetUseCase = queryPoolLightsColors.invoke(
                QueryPoolLightsColors.Request(poolId, poolPartId, devicePropertyKey, category))

        // combineLatest emits only after both sources have emitted once, then again on any new
        // value from either, so selection flags are rebuilt when interactions change as well as
        // when colors change.
        val flowable = Flowable.combineLatest(
                deviceColorSetUseCase,
                interactionTracker.interactionIds(),
                BiFunction { listOfDevicePropertyValue: List<QueryPoolLightsColors.Response>, interactionIds: Map<Int, Int> ->
                    toViewStateAction(listOfDevicePropertyValue, interactionIds)
                })
        query(flowable)
    }

    private fun toViewStateAction(listOfDevicePropertyValue: List<QueryPoolLightsColors.Response>,
                                  interactionIds: Map<Int, Int>
    ): (PoolLightsTabViewState) -> Unit =
            {
                it.categoryColorList = listOfDevicePropertyValue.map {
                    // The row id depends only on name and item, so a row keeps the same id across
                    // emissions; this id is the key checked in interactionIds.
                    val id = getPropertyKey(it.categoryName, it.categoryItem)
                    PoolLightsTabItemViewModel(
                            id,
                            it.valueId,
                            it.categoryName,
                            it.categoryItem,
                            // While an interaction is pending, the touched item is undetermined and the rest unselected
                            if (interactionIds.isNotEmpty()) {
                                if (interactionIds.containsKey(id)) null else false
                            } else it.isSelected
                    )

                }
            }

    /**
     * The tracker is cleared before the pulse, so earlier interaction ids are dropped before this
     * one is recorded; the property write then runs as a command.
     */
    override fun setDevicePropertyValue(interactionId: Int, newValue: String) {
        interactionTracker.clear()
        interactionTracker.pulseInteraction(interactionId)

        runCommand(setPoolPropertyValue.invoke(
                Param(poolId,poolPartId, devicePropertyKey, newValue)))
    }

    /**
     * Joins name and item, each followed by a space, then hashes the result; for example, "Warm"
     * and "Red" become the hash of "Warm Red ".
     */
    private fun getPropertyKey(categoryName: String, categoryItem : String) : Int {
        return StringBuilder().append(categoryName).append(" ").append(categoryItem).append(" ").toString().hashCode()
    }
}
