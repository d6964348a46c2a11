/*
 * Builds DeletedHomePublisherImpl for Koin, giving it the Scheduler registered under the
 * BACKGROUND_SCHEDULER qualifier.
 */
package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.homelibskeleton.deletehome.DeletedHomePublisherImpl

import io.reactivex.Scheduler

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object DeletedHomePublisherImplDefinition :
        Function2<Scope, DefinitionParameters, DeletedHomePublisherImpl> {
    /**
     * The qualifier string must match the one used when that Scheduler was declared; a misspelled
     * name makes the lookup fail at runtime.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeletedHomePublisherImpl =
            DeletedHomePublisherImpl(scope.get<Scheduler>(named("BACKGROUND_SCHEDULER")))
}
