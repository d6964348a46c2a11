/*
 * Builds QueryInterruptsForDevice for Koin from three scope lookups: the active-home query, the
 * interrupts repository and the available-interrupts query.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.di

import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptsForDevice
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryInterruptsForDeviceFactory : Function2<Scope, DefinitionParameters, QueryInterruptsForDevice> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryInterruptsForDevice {
        with(scope) {
            // Named arguments let each get() infer its type from the constructor, so the argument
            // order here does not matter.
            return QueryInterruptsForDevice(
                queryActiveHome = get(),
                interruptsRepository = get(),
                queryAvailableInterrupts = get()
            )
        }
    }
}
