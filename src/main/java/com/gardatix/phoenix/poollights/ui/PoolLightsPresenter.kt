/*
 * Drives the pool lights screen for one pool part. On start, three queries keyed by poolId,
 * poolPartId and devicePropertyKey are each mapped to a function that sets one field of
 * PoolLightsViewState. The selected color goes into the subtitle, the category list into the
 * category field, and the part name into the title. A fourth subscription watches the pool's state
 * on backgroundScheduler and asks the router to close the pool lights back stack whenever the pool
 * reports OFFLINE.
 */
package com.gardatix.phoenix.poollights.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.poolslib.model.DeviceStateType
import com.gardatix.phoenix.poolslib.usecase.QueryPoolLightsCategories
import com.gardatix.phoenix.poolslib.usecase.QueryPoolLightsSelectedColor
import com.gardatix.phoenix.poolslib.usecase.QueryPoolPartName
import com.gardatix.phoenix.poolslib.usecase.QueryPoolWithState

class PoolLightsPresenter(
    private val poolId: Int,
    private val poolPartId: String,
    private val devicePropertyKey: String,
    private val queryPoolLightsSelectedColor: QueryPoolLightsSelectedColor,
    private val queryPoolLightsCategories: QueryPoolLightsCategories,
    private val queryPoolWithState: QueryPoolWithState,
    private val queryPoolPartName: QueryPoolPartName
) : BasePresenter<PoolLightsContract.View, PoolLightsViewState, MainRouter>(), PoolLightsContract.Presenter {
    /**
     * The title and subtitle start blank and the category list starts empty until the queries
     * emit.
     */
    override fun initialViewState(): PoolLightsViewState =
        PoolLightsViewState(poolLightsTitle = "", poolLightsSubtitle = "", poolLightsCategory = emptyList())

    override fun onStart() {
        query(
            queryPoolLightsSelectedColor(
                QueryPoolLightsSelectedColor.Request(
                    poolId = poolId,
                    poolPartId = poolPartId,
                    devicePropertyKey = devicePropertyKey
                )
            ).map { poolSelectedColor ->
                { viewState: PoolLightsViewState -> viewState.poolLightsSubtitle = poolSelectedColor }
            }
        )
        query(
            queryPoolLightsCategories(
                QueryPoolLightsCategories.Request(
                    poolId = poolId,
                    poolPartId = poolPartId,
                    devicePropertyKey = devicePropertyKey
                )
            )
                .startWith(emptyList<String>())
                .map { poolSelectedCategory ->
                    { viewState: PoolLightsViewState -> viewState.poolLightsCategory = poolSelectedCategory }
                }
        )
        query(
            queryPoolPartName(QueryPoolPartName.Request(poolId = poolId, poolPartId = poolPartId))
                .map { poolPartName ->
                    { viewState: PoolLightsViewState -> viewState.poolLightsTitle = poolPartName }
                }
        )

        // Close the pool lights screens once the pool goes offline
        val poolLightsDisposable = queryPoolWithState(poolId)
            .filter { pool -> pool.poolState.state == DeviceStateType.OFFLINE }
            .subscribeOn(backgroundScheduler)
            .subscribe({ dispatchRoutingAction { it.markForClosing("PoolLightsBackStack") } }, ::logError)

        // This subscription is made directly rather than through query, so its Disposable is
        // tracked only once it is passed here.
        addDisposable(poolLightsDisposable)
    }
}
