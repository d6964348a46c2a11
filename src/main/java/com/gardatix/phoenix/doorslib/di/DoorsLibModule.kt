/*
 * Registers the doors library with Koin, making each use case, the DoorsSource and the
 * DoorsLibResources a singleton whose constructor arguments Koin fills in by type through get().
 * Definitions are looked up when first requested, so the order of entries in the block does not
 * matter.
 */
package com.gardatix.phoenix.doorslib.di

import android.content.res.Resources
import com.gardatix.phoenix.doorslib.source.DoorsSource
import com.gardatix.phoenix.doorslib.source.DoorsSourceImpl
import com.gardatix.phoenix.doorslib.translations.DoorsLibResources
import com.gardatix.phoenix.doorslib.translations.DoorsLibResourcesImpl
import com.gardatix.phoenix.doorslib.usecase.LockAllDoors
import com.gardatix.phoenix.doorslib.usecase.LockAllGarageDoors
import com.gardatix.phoenix.doorslib.usecase.LockAllGates
import com.gardatix.phoenix.doorslib.usecase.LockAllLocks
import com.gardatix.phoenix.doorslib.usecase.LockDoorType
import com.gardatix.phoenix.doorslib.usecase.QueryAllDoorsOffline
import com.gardatix.phoenix.doorslib.usecase.QueryAnyDoorHasError
import com.gardatix.phoenix.doorslib.usecase.QueryAvailableDoorTypes
import com.gardatix.phoenix.doorslib.usecase.QueryCombinedDoorStatus
import com.gardatix.phoenix.doorslib.usecase.QueryDoorLocksStatus
import com.gardatix.phoenix.doorslib.usecase.QueryDoorTypeWithState
import com.gardatix.phoenix.doorslib.usecase.QueryDoorsWithState
import com.gardatix.phoenix.doorslib.usecase.QueryGarageDoorsWithState
import com.gardatix.phoenix.doorslib.usecase.QueryGarageStatus
import com.gardatix.phoenix.doorslib.usecase.QueryGateStatus
import com.gardatix.phoenix.doorslib.usecase.QueryGatesWithState
import com.gardatix.phoenix.doorslib.usecase.QueryLocksStatus
import com.gardatix.phoenix.doorslib.usecase.QueryLocksWithState
import com.gardatix.phoenix.doorslib.usecase.SendCommandToAllDoors
import com.gardatix.phoenix.doorslib.usecase.SendCommandToDoor
import com.gardatix.phoenix.doorslib.usecase.UnlockAllDoors
import com.gardatix.phoenix.doorslib.usecase.UnlockDoorType
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Each single creates one shared instance per Koin container on first request, and each bare get()
 * takes its type from the matching constructor parameter.
 */
val doorsLibModule = module {

    single { LockAllDoors(get()) }
    single { UnlockAllDoors(get()) }
    single { QueryDoorsWithState(get()) }
    single { QueryLocksWithState(get()) }
    single { QueryGarageDoorsWithState(get()) }
    single { QueryGatesWithState(get()) }
    // Where a constructor takes several arguments, each get() resolves independently by its own
    // parameter type.
    single { QueryDoorLocksStatus(get(), get()) }
    single { QueryAvailableDoorTypes(get()) }
    single { QueryDoorTypeWithState(get()) }
    single { UnlockDoorType(get()) }
    single { SendCommandToAllDoors(get()) }
    single { SendCommandToDoor(get()) }
    single { QueryLocksStatus(get()) }
    single { QueryGarageStatus(get()) }
    single { QueryGateStatus(get()) }
    single { QueryAllDoorsOffline(get(), get(), get()) }
    single { QueryCombinedDoorStatus(get(), get(), get(), get()) }

    // Binding under the interface type means callers must ask for DoorsLibResources, not the
    // implementation class. Resolution fails at runtime unless a Resources definition is loaded.
    single<DoorsLibResources> { DoorsLibResourcesImpl(get<Resources>()) }

    single { QueryAnyDoorHasError(get()) }
    single { LockAllLocks(get()) }
    single { LockDoorType(get()) }
    single { LockAllGates(get()) }
    single { LockAllGarageDoors(get()) }

    // The named qualifiers pick particular definitions among several of the same type, and the
    // strings must match the registering definitions exactly.
    single<DoorsSource> { DoorsSourceImpl(get(), get(), get(qualifier = named("Pyng event dispatcher")), get(qualifier = named("Pyng ready publisher"))) }
}
