/*
 * Builds an OptimisticCustomDevicesSourceImpl from three qualified Koin bindings: the source under
 * CUSTOM_DEVICE_SOURCE, an interaction tracker and the background scheduler.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.source.OptimisticCustomDevicesSourceImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Koin definition creating [OptimisticCustomDevicesSourceImpl].
 */
internal object OptimisticCustomDevicesSourceImplFactory : Function2<Scope, DefinitionParameters, OptimisticCustomDevicesSourceImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = OptimisticCustomDevicesSourceImpl(
            customDevicesSource = scope.get(named("CUSTOM_DEVICE_SOURCE")),
            interactionTracker = scope.get(named("CustomDeviceKey"), CustomDeviceKeyParametersProvider),
            backgroundScheduler = scope.get(named("BACKGROUND_SCHEDULER"))
    )
}
