/*
 * Registers the home composite query use cases in a Koin module, one shared instance each. Koin
 * builds each instance lazily on first request and fills its constructor arguments with get<T>().
 * Each get<T>() needs a matching definition in some loaded module, or resolution throws.
 * QueryHomeErrorStatus takes QueryAnySecuritySystemIsOffline from this same module, and the order
 * of declarations does not matter because lookup happens only when an instance is created.
 */
package com.gardatix.phoenix.homecompositelib.di

import com.gardatix.phoenix.climatelib.usecase.QueryThermostatsWithState
import com.gardatix.phoenix.doorslib.usecase.QueryAllDoorsOffline
import com.gardatix.phoenix.doorslib.usecase.QueryAnyDoorHasError
import com.gardatix.phoenix.doorslib.usecase.QueryAvailableDoorTypes
import com.gardatix.phoenix.doorslib.usecase.QueryDoorTypeWithState
import com.gardatix.phoenix.doorslib.usecase.QueryDoorsWithState
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.homecompositelib.usecase.QueryAnySecuritySystemIsOffline
import com.gardatix.phoenix.homecompositelib.usecase.QueryDoorsHomeSubsystem
import com.gardatix.phoenix.homecompositelib.usecase.QueryHomeErrorStatus
import com.gardatix.phoenix.securitycompositelib.usecase.QueryAllVisibleSecurityIds
import com.gardatix.phoenix.securitylib.usecase.QuerySecuritySystemsWithStates

import org.koin.dsl.module

val homeCompositeLibModule = module {
    single {
        // Gets the security-offline query from this module; the other three must be defined in
        // other loaded modules.
        QueryHomeErrorStatus(
                get<QueryAnySecuritySystemIsOffline>(),
                get<QueryDoorsWithState>(),
                get<QueryThermostatsWithState>(),
                get<QueryIsSubsystemHidden>()
        )
    }

    single {
        QueryAnySecuritySystemIsOffline(
                get<QueryIsSubsystemHidden>(),
                get<QuerySecuritySystemsWithStates>(),
                get<QueryAllVisibleSecurityIds>()
        )
    }

    single {
        QueryDoorsHomeSubsystem(
                get<QueryDoorTypeWithState>(),
                get<QueryAnyDoorHasError>(),
                get<QueryAllDoorsOffline>(),
                get<QueryAvailableDoorTypes>()
        )
    }
}
