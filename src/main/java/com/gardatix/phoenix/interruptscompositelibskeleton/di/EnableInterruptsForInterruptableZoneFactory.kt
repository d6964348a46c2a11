/*
 * Assembles EnableInterruptsForInterruptableZone for Koin from four scope lookups. One of these
 * lookups is the device-level enable use case, so EnableInterruptsForDeviceFactory's dependencies
 * must also resolve.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.di

import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.EnableInterruptsForInterruptableZone
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EnableInterruptsForInterruptableZoneFactory : Function2<Scope, DefinitionParameters, EnableInterruptsForInterruptableZone> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EnableInterruptsForInterruptableZone {
        with(scope) {
            // Named arguments let each get() infer its type from the constructor, so the argument
            // order here does not matter.
            return EnableInterruptsForInterruptableZone(
                interruptsSource = get(),
                enableInterruptsForDevice = get(),
                queryInterruptableZoneByName = get(),
                queryIsApiSupported = get()
            )
        }
    }
}
