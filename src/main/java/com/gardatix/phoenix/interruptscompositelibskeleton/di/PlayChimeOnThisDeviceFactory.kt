/*
 * Builds the PlayChimeOnThisDevice use case for Koin from two dependencies resolved in the scope,
 * and does not read the definition parameters.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.di

import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.PlayChimeOnThisDevice
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory class for [PlayChimeOnThisDevice].
 */
internal object PlayChimeOnThisDeviceFactory : Function2<Scope, DefinitionParameters, PlayChimeOnThisDevice> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): PlayChimeOnThisDevice {
        // Both lookups go by inferred parameter type and use no qualifier.
        return PlayChimeOnThisDevice(
            scope.get(),
            scope.get()
        )
    }

}
