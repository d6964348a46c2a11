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

internal object RpcReceiverImplFactory : (Scope, DefinitionParameters) -> RpcReceiverImpl {
    /**
     * Uses the serial scheduler and the same device type qualifier as the adapter; the dispatchers
     * are looked up under the same names the scheduler and command factory use.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RpcReceiverImpl =
        RpcReceiverImpl(
            scope.get<ResponseDispatcher>(named("Media response dispatcher")),
            scope.get<EventDispatcher>(named("Media event dispatcher")),
            scope.get<Scheduler>(named("SERIAL_BACKGROUND_SCHEDULER")),
            scope.get<DeviceType>(named("DEVICE_TYPE")),
            scope.get<Moshi>()
        )
}
