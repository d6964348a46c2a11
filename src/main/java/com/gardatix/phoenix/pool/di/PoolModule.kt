/*
 * Wires the pool feature into Koin: resources, translations and the pool info query are
 * singletons, the two adapters are built fresh per request, and the presenter lives in a named
 * scope. The presenter is resolved with a pool id, a preset count and an interaction timeout, and
 * it is started as soon as it is built.
 */
package com.gardatix.phoenix.pool.di

import android.view.LayoutInflater
import com.gardatix.phoenix.pool.translations.PoolTranslations
import com.gardatix.phoenix.pool.translations.PoolTranslationsImpl
import com.gardatix.phoenix.pool.ui.PoolAdapter
import com.gardatix.phoenix.pool.ui.PoolAdapterItemListener
import com.gardatix.phoenix.pool.ui.PoolContract
import com.gardatix.phoenix.pool.ui.PoolPresenter
import com.gardatix.phoenix.pool.ui.PoolPresetAdapter
import com.gardatix.phoenix.pool.usecase.QueryPoolInfo
import com.gardatix.phoenix.pool.util.resources.PoolResources
import com.gardatix.phoenix.pool.util.resources.PoolResourcesImpl
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.core.parameter.parametersOf

/**
 * Qualifier for the presenter's scope; a scope must be opened with this name for the presenter to
 * resolve.
 */
const val POOL_SCOPE = "Pool Scope"

val poolModule : Module = module {

    single<PoolResources>() {
        PoolResourcesImpl(get())
    }
    // Callers pass the inflater and listener in this order; the other three dependencies come from
    // the container.
    factory { (layoutInflater: LayoutInflater, listener: PoolAdapterItemListener) ->
        PoolAdapter(layoutInflater, listener, get(), get(), get())
    }

    // parameters: layout inflater, preset selection callback
    factory{ params ->
        PoolPresetAdapter(params[0], params[1])
    }

    scope(named(POOL_SCOPE)){
        // One presenter per scope instance; the interaction timeout is also passed on as the
        // parameter of one of its dependencies.
        scoped<PoolContract.Presenter> { (poolId : Int, presetCount : Int, interactionTimeout: Long) ->
            PoolPresenter(poolId,presetCount,interactionTimeout,get(),get(),get(),get(),get(),
                    get(), get(parameters = { parametersOf(interactionTimeout)}),get(),get(),get()).also {
                it.mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                it.backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                it.routingActionsDispatcher = get(named("Main router dispatcher"))
                // Runs after the schedulers and dispatcher are assigned, so they are already set
                // when start is called.
                it.start()
            }
        }

    }

    single<PoolTranslations>() {
        PoolTranslationsImpl(get())
    }

    single<QueryPoolInfo>(){
        QueryPoolInfo(get(), get())
    }

}
