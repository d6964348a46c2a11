/*
 * Supplies Koin with a LocalVariableSourceImpl whose only dependency is the scheduler bound under
 * the BACKGROUND_SCHEDULER qualifier; each call of invoke constructs a new instance.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.source.LocalVariableSourceImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Koin definition creating [LocalVariableSourceImpl].
 */
internal object LocalVariableSourceImplFactory : Function2<Scope, DefinitionParameters, LocalVariableSourceImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = LocalVariableSourceImpl(
            backgroundScheduler = scope.get(named("BACKGROUND_SCHEDULER"))
    )
}
