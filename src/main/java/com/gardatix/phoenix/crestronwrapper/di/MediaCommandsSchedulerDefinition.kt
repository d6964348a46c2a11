/*
 * Koin definition that supplies a PyngCommandsScheduler by looking up the one bound under the name
 * "Media commands scheduler" rather than constructing one.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.command.scheduler.PyngCommandsScheduler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object MediaCommandsSchedulerDefinition : Function2<Scope, DefinitionParameters, PyngCommandsScheduler> {
    /**
     * Parameters are ignored, so the caller gets whatever instance that named binding yields.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): PyngCommandsScheduler =
        scope.get<PyngCommandsScheduler>(named("Media commands scheduler"))
}
