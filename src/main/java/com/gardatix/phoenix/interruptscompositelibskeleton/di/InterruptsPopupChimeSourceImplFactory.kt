/*
 * Constructs InterruptsPopupChimeSourceImpl for Koin from eleven dependencies taken from the
 * scope: ten are looked up by type and the last by a named qualifier.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.di

import com.gardatix.phoenix.interruptscompositelibskeleton.source.InterruptsPopupChimeSourceImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Factory class for [InterruptsPopupChimeSourceImpl].
 */
internal object InterruptsPopupChimeSourceImplFactory : Function2<Scope, DefinitionParameters, InterruptsPopupChimeSourceImpl> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters)
        : InterruptsPopupChimeSourceImpl
    {
        // Arguments are matched to constructor parameters by position and inferred type, and the
        // final one is looked up under the BACKGROUND_SCHEDULER qualifier rather than by type
        // alone.
        return InterruptsPopupChimeSourceImpl(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(named("BACKGROUND_SCHEDULER"))
        )
    }

}
