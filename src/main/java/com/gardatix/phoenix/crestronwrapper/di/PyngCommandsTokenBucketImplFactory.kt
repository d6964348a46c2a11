/*
 * Koin definition function that builds a PyngCommandsTokenBucketImpl with a fixed capacity of 10,
 * running on the BACKGROUND_SCHEDULER scheduler.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.command.scheduler.PyngCommandsTokenBucketImpl
import io.reactivex.Scheduler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PyngCommandsTokenBucketImplFactory :
    Function2<Scope, DefinitionParameters, PyngCommandsTokenBucketImpl> {

    /**
     * The capacity is hard-coded instead of read from the definition parameters, so changing it
     * means editing this value.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        PyngCommandsTokenBucketImpl(
            capacity = 10,
            backgroundScheduler = scope.get<Scheduler>(named("BACKGROUND_SCHEDULER"))
        )
}
