/*
 * Koin definition function that exposes the PyngCommandsScheduler interface by looking up the
 * instance already registered as "Pyng commands scheduler", so it builds nothing itself.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.command.scheduler.PyngCommandsScheduler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PyngCommandsSchedulerFactory :
    Function2<Scope, DefinitionParameters, PyngCommandsScheduler> {

    override fun invoke(scope: Scope, params: DefinitionParameters) =
        scope.get<PyngCommandsScheduler>(named("Pyng commands scheduler"))

}
