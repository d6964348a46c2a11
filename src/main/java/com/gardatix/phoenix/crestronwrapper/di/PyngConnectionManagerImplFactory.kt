/*
 * Supplies a Koin definition that wires the connection manager implementation from the unqualified
 * adapter, two named schedulers and the publisher registered under PYNG_READY_PUBLISHER.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionManagerAdapter
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionManagerImpl

import io.reactivex.Scheduler

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PyngConnectionManagerImplFactory : (Scope, DefinitionParameters) -> PyngConnectionManagerImpl {
    /**
     * Both schedulers share one type, so only their qualifiers and argument order tell them apart;
     * swapping them would still compile.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PyngConnectionManagerImpl =
        PyngConnectionManagerImpl(
            scope.get<PyngConnectionManagerAdapter>(),
            scope.get<Scheduler>(named("SERIAL_BACKGROUND_SCHEDULER")),
            scope.get<Scheduler>(named("BACKGROUND_SCHEDULER")),
            scope.get<PyngReadyPublisher>(named(PYNG_READY_PUBLISHER))
        )
}
