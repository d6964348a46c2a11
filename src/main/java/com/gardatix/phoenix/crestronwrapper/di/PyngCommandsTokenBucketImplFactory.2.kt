package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.command.scheduler.PyngCommandsTokenBucketImpl

import io.reactivex.Scheduler

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PyngCommandsTokenBucketImplFactory : (Scope, DefinitionParameters) -> PyngCommandsTokenBucketImpl {
    /**
     * The 10 is fixed here rather than read from the scope; it comes before the scheduler.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PyngCommandsTokenBucketImpl =
        PyngCommandsTokenBucketImpl(
            10,
            scope.get<Scheduler>(named("BACKGROUND_SCHEDULER"))
        )
}
