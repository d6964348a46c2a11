/*
 * Koin definition function that builds an IssuedPyngCommandsTrackerImpl on the scheduler
 * registered under the BACKGROUND_SCHEDULER qualifier.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.command.tracker.IssuedPyngCommandsTrackerImpl
import io.reactivex.Scheduler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object IssuedPyngCommandsTrackerImplFactory :
    Function2<Scope, DefinitionParameters, IssuedPyngCommandsTrackerImpl> {

    /**
     * The constant 10 is fixed here as the second constructor argument, and the definition
     * parameters are not consulted.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        IssuedPyngCommandsTrackerImpl(scope.get<Scheduler>(named("BACKGROUND_SCHEDULER")), 10)
}
