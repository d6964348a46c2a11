/*
 * Creates InterruptsRoomLevelEnabledSourceImpl for Koin from a single dependency resolved from the
 * calling scope, and ignores any definition parameters.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.di

import com.gardatix.phoenix.interruptscompositelibskeleton.repo.InterruptsRoomLevelEnabledSourceImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory for [InterruptsRoomLevelEnabledSourceImpl]
 */
internal object InterruptsRoomLevelEnabledSourceImplFactory
    : Function2<Scope, DefinitionParameters, InterruptsRoomLevelEnabledSourceImpl> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters)
        : InterruptsRoomLevelEnabledSourceImpl
    {
        // The type to resolve is inferred from the constructor's only parameter.
        return InterruptsRoomLevelEnabledSourceImpl(scope.get())
    }

}
