/*
 * Declares the Koin module that wires the pool library: a data source, resources, a unit mapper
 * and the query and command use cases, each registered as a singleton under its own type. Koin
 * builds each definition lazily on first request, and each untyped get() resolves from the
 * parameter type of the constructor it feeds. Because resolution happens at lookup time,
 * declaration order inside the block does not matter, but a type that no loaded module provides
 * fails only when something first asks for it.
 */
package com.gardatix.phoenix.poolslib.di

import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.poolslib.source.PoolsSource
import com.gardatix.phoenix.poolslib.source.PoolsSourceImpl
import com.gardatix.phoenix.poolslib.translations.PoolsLibResources
import com.gardatix.phoenix.poolslib.translations.PoolsLibResourcesImpl
import com.gardatix.phoenix.poolslib.usecase.QueryDevicePropertyWithState
import com.gardatix.phoenix.poolslib.usecase.QueryIsPoolEnabled
import com.gardatix.phoenix.poolslib.usecase.QueryPoolLightsCategories
import com.gardatix.phoenix.poolslib.usecase.QueryPoolLightsColors
import com.gardatix.phoenix.poolslib.usecase.QueryPoolLightsSelectedColor
import com.gardatix.phoenix.poolslib.usecase.QueryPoolPart
import com.gardatix.phoenix.poolslib.usecase.QueryPoolPartDeviceAvailableValues
import com.gardatix.phoenix.poolslib.usecase.QueryPoolPartName
import com.gardatix.phoenix.poolslib.usecase.QueryPoolPartProperties
import com.gardatix.phoenix.poolslib.usecase.QueryPoolPartProperty
import com.gardatix.phoenix.poolslib.usecase.QueryPoolPartState
import com.gardatix.phoenix.poolslib.usecase.QueryPoolPartStates
import com.gardatix.phoenix.poolslib.usecase.QueryPoolPresetsWithState
import com.gardatix.phoenix.poolslib.usecase.QueryPoolPropertyValue
import com.gardatix.phoenix.poolslib.usecase.QueryPoolStates
import com.gardatix.phoenix.poolslib.usecase.QueryPoolStatus
import com.gardatix.phoenix.poolslib.usecase.QueryPoolWithState
import com.gardatix.phoenix.poolslib.usecase.QueryPools
import com.gardatix.phoenix.poolslib.usecase.QueryPoolsWithState
import com.gardatix.phoenix.poolslib.usecase.QueryPoolsWithStateForTile
import com.gardatix.phoenix.poolslib.usecase.QueryPoolsWithStateForTypeAndRoom
import com.gardatix.phoenix.poolslib.usecase.RecallPoolPreset
import com.gardatix.phoenix.poolslib.usecase.SetPoolPropertyValue
import com.gardatix.phoenix.poolslib.usecase.TogglePoolHeaterPowerState
import com.gardatix.phoenix.poolslib.utils.PropertyUnitMapper
import com.gardatix.phoenix.poolslib.utils.PropertyUnitMapperImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Nothing declared here can be resolved until this module is loaded into the Koin application.
 */
val poolsLibModule = module {
    // Binding the implementation under the PoolsSource interface means consumers must ask for the
    // interface type, because asking for PoolsSourceImpl directly does not match this definition.
    single<PoolsSource> {
        // The first two arguments resolve by type alone, while the dispatcher and publisher are
        // looked up by string qualifiers that must match, character for character, the names used
        // where those objects are declared; a mismatch throws at resolution rather than falling
        // back to an unqualified instance.
        PoolsSourceImpl(
            get(),
            get(),
            get<EventDispatcher>(named("Pyng event dispatcher")),
            get<PyngReadyPublisher>(named("Pyng ready publisher"))
        )
    }

    single<PoolsLibResources> {
        PoolsLibResourcesImpl(get())
    }

    single<PropertyUnitMapper> {
        PropertyUnitMapperImpl(get())
    }

    single<QueryPools> {
        QueryPools(get())
    }

    single<QueryPoolStates> {
        QueryPoolStates(get())
    }

    // Each of the three arguments is resolved separately from its parameter type, so reordering
    // the constructor's parameters needs no edit here.
    single<QueryPoolsWithState> {
        QueryPoolsWithState(
            get(),
            get(),
            get()
        )
    }

    single<QueryPoolsWithStateForTypeAndRoom> {
        QueryPoolsWithStateForTypeAndRoom(get())
    }

    single<SetPoolPropertyValue> {
        SetPoolPropertyValue(get())
    }

    single<TogglePoolHeaterPowerState> {
        TogglePoolHeaterPowerState(get(), get())
    }

    single<QueryIsPoolEnabled> {
        QueryIsPoolEnabled(get())
    }

    single<QueryPoolPartState> {
        QueryPoolPartState(get())
    }

    single<QueryPoolPartProperties> {
        QueryPoolPartProperties(get())
    }

    single<QueryPoolPartProperty> {
        QueryPoolPartProperty(get())
    }

    single<QueryPoolPartStates> {
        QueryPoolPartStates(get())
    }

    single<QueryPoolPropertyValue> {
        QueryPoolPropertyValue(get())
    }

    single<QueryPoolWithState> {
        QueryPoolWithState(get())
    }

    single<QueryPoolsWithStateForTile> {
        QueryPoolsWithStateForTile(get(), get())
    }

    single<QueryPoolStatus> {
        QueryPoolStatus(get(), get())
    }

    single<QueryPoolPartDeviceAvailableValues> {
        QueryPoolPartDeviceAvailableValues(get())
    }

    single<QueryPoolLightsColors> {
        QueryPoolLightsColors(get(), get())
    }

    single<QueryPoolLightsCategories> {
        QueryPoolLightsCategories(get())
    }

    single<QueryPoolLightsSelectedColor> {
        QueryPoolLightsSelectedColor(get())
    }

    single<QueryDevicePropertyWithState> {
        QueryDevicePropertyWithState(get())
    }

    single<QueryPoolPresetsWithState> {
        QueryPoolPresetsWithState(get())
    }

    single<RecallPoolPreset> {
        RecallPoolPreset(get())
    }

    single<QueryPoolPartName> {
        QueryPoolPartName(get())
    }

    // As a single, each use case lives as long as the Koin container and is shared by all callers,
    // so any state it keeps is visible to every consumer.
    single<QueryPoolPart> {
        QueryPoolPart(get())
    }
}
