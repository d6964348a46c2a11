package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.command.tracker.IssuedPyngCommandsTrackerImpl

import io.reactivex.Scheduler

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object IssuedPyngCommandsTrackerImplFactory : (Scope, DefinitionParameters) -> IssuedPyngCommandsTrackerImpl {
    /**
     * The 10 is fixed here and comes after the scheduler, the reverse of the token bucket's
     * argument order.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IssuedPyngCommandsTrackerImpl =
        IssuedPyngCommandsTrackerImpl(
            scope.get<Scheduler>(named("BACKGROUND_SCHEDULER")),
            10
        )
}
