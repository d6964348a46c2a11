/*
 * Assembles DisableInterruptsForInterruptableZone for Koin from four scope lookups. One of these
 * lookups is the device-level disable use case, so DisableInterruptsForDeviceFactory's
 * dependencies must also be resolvable.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.di

import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.DisableInterruptsForInterruptableZone
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DisableInterruptsForInterruptableZoneFactory : Function2<Scope, DefinitionParameters, DisableInterruptsForInterruptableZone> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DisableInterruptsForInterruptableZone {
        with(scope) {
            // Named arguments let each get() infer its type from the constructor, so the argument
            // order here does not matter.
            return DisableInterruptsForInterruptableZone(
                interruptsSource = get(),
                disableInterruptsForDevice = get(),
                queryInterruptableZoneByName = get(),
                queryIsApiSupported = get()
            )
        }
    }
}
