/*
 * Registers the Koin definitions for the pool lights screen and its category tabs. Both adapters
 * are plain factories, so each request builds a new one from the parameters the caller supplies.
 * Each presenter lives in its own named scope, so every scope instance shares a single presenter.
 * After construction, each presenter is given the main and background schedulers and the router
 * dispatcher, and only then started. The tab presenter also passes its timeout on to resolve its
 * last dependency.
 */
package com.gardatix.phoenix.poollights.di

import androidx.fragment.app.FragmentManager
import android.view.LayoutInflater
import com.gardatix.phoenix.poollights.ui.PoolLightsAdapter
import com.gardatix.phoenix.poollights.ui.PoolLightsContract
import com.gardatix.phoenix.poollights.ui.PoolLightsPresenter
import com.gardatix.phoenix.poollights.ui.tab.PoolLightsTabAdapter
import com.gardatix.phoenix.poollights.ui.tab.PoolLightsTabContract
import com.gardatix.phoenix.poollights.ui.tab.PoolLightsTabListener
import com.gardatix.phoenix.poollights.ui.tab.PoolLightsTabPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.core.parameter.parametersOf

/**
 * Callers that open these scopes must use these strings. The scope blocks below repeat the same
 * literals, so changing one means changing both.
 */
const val POOL_LIGHTS_SCOPE = "Pool lights Scope"
const val POOL_LIGHTS_TAB_SCOPE = "Pool lights Tab Scope"

val poolLightsModule = module {
    // Parameters are destructured by position, so parametersOf must supply these five values in
    // this order and with these types.
    factory { (fragmentManager: FragmentManager, poolId: Int, poolName: String, selectedPoolLightId: String, interactionTimeoutMillis: Long) ->
        PoolLightsAdapter(fragmentManager, poolId, poolName, selectedPoolLightId, interactionTimeoutMillis, get())
    }

    scope(named("Pool lights Scope")) {
        // Because this definition is scoped, its parameters only take effect on the first
        // resolution in a scope. Later lookups in that scope return the same started presenter.
        scoped<PoolLightsContract.Presenter> {
             (poolId: Int, poolName: String, selectedPoolLightId: String) ->
            PoolLightsPresenter(
                poolId,
                poolName,
                selectedPoolLightId,
                get(),
                get(),
                get(),
                get()
            ).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))

                // start runs only after the schedulers and dispatcher are assigned, so anything it
                // triggers sees them already set.
                start()
            }
        }
    }

    factory { (inflater: LayoutInflater, listener: PoolLightsTabListener) ->
        PoolLightsTabAdapter(inflater, listener)
    }

    scope(named("Pool lights Tab Scope")) {
        // The presenter does not receive interactionTimeoutMillis directly; the value is only
        // forwarded to build the tracker dependency.
        scoped<PoolLightsTabContract.Presenter> {
             (poolId: Int, poolName: String, selectedPoolLightId: String, categoryName: String, interactionTimeoutMillis: Long) ->
            PoolLightsTabPresenter(
                poolId,
                poolName,
                selectedPoolLightId,
                categoryName,
                get(),
                get(),
                // interaction tracker is created with the given timeout
                get { parametersOf(interactionTimeoutMillis) }
            ).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))

                start()
            }
        }
    }
}
