/*
 * Two Koin definition functions that build RpcReceiverImpl, one for the Pyng channel and one for
 * the Media channel. Each pulls its own channel's response dispatcher and event dispatcher by
 * qualifier, while the scheduler, device type and Moshi instance are shared. Both receivers run on
 * SERIAL_BACKGROUND_SCHEDULER rather than the plain BACKGROUND_SCHEDULER used by the other
 * factories here.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.ResponseDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.RpcReceiverImpl
import com.gardatix.phoenix.crestronwrapper.model.DeviceType
import com.squareup.moshi.Moshi
import io.reactivex.Scheduler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object RpcReceiverImplFactory :
    Function2<Scope, DefinitionParameters, RpcReceiverImpl> {

    override fun invoke(scope: Scope, params: DefinitionParameters) =
        RpcReceiverImpl(
            responseDispatcher = scope.get<ResponseDispatcher>(named("Pyng response dispatcher")),
            eventDispatcher = scope.get<EventDispatcher>(named("Pyng event dispatcher")),
            workScheduler = scope.get<Scheduler>(named("SERIAL_BACKGROUND_SCHEDULER")),
            deviceType = scope.get<DeviceType>(named("DEVICE_TYPE")),
            moshi = scope.get<Moshi>())
}

/**
 * Arguments are positional and must keep the order of the named call above, with both dispatchers
 * resolved under "Media" qualifiers.
 */
internal object MediaRpcReceiverImplFactory : (Scope, DefinitionParameters) -> RpcReceiverImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RpcReceiverImpl =
        RpcReceiverImpl(
            scope.get<ResponseDispatcher>(named("Media response dispatcher")),
            scope.get<EventDispatcher>(named("Media event dispatcher")),
            scope.get<Scheduler>(named("SERIAL_BACKGROUND_SCHEDULER")),
            scope.get<DeviceType>(named("DEVICE_TYPE")),
            scope.get<Moshi>()
        )
}
