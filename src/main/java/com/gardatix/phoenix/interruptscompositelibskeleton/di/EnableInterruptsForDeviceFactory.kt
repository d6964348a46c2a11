/*
 * Builds an EnableInterruptsForDevice for Koin by resolving its active-home query and interrupts
 * repository from the calling scope.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.di

import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.EnableInterruptsForDevice
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EnableInterruptsForDeviceFactory : Function2<Scope, DefinitionParameters, EnableInterruptsForDevice> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EnableInterruptsForDevice {
        // Each bare get() infers its type from the named constructor parameter, so both types must
        // be defined in this scope or Koin throws.
        with(scope) {
            return EnableInterruptsForDevice(
                queryActiveHome = get(),
                interruptsRepository = get()
            )
        }
    }
}
