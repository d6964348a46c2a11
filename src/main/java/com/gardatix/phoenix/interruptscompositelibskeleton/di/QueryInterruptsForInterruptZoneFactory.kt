/*
 * Builds QueryInterruptsForInterruptZone for Koin. It reuses the per-device interrupts query and
 * the zone-by-name lookup, so their factories' dependencies must also resolve in the same scope.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.di

import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptsForInterruptZone
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryInterruptsForInterruptZoneFactory : Function2<Scope, DefinitionParameters, QueryInterruptsForInterruptZone> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryInterruptsForInterruptZone {
        with(scope) {
            // Named arguments let each get() infer its type from the constructor, so the argument
            // order here does not matter.
            return QueryInterruptsForInterruptZone(
                queryInterruptableZoneByName = get(),
                queryAvailableInterrupts = get(),
                queryInterruptsForDevice = get(),
                queryIsApiSupported = get()
            )
        }
    }
}
