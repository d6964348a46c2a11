/*
 * Creates DisconnectCloudRelay and wires it to the connection manager bound under the "Pyng
 * connection manager" qualifier.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.usecase.DisconnectCloudRelay
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Koin definition of [DisconnectCloudRelay].
 */
internal object DisconnectCloudRelayDefinition : Function2<Scope, DefinitionParameters, DisconnectCloudRelay> {
    /**
     * A lookup without that exact qualifier would miss the named binding, and Koin throws when no
     * matching definition exists.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DisconnectCloudRelay = DisconnectCloudRelay(
        pyngConnectionManager = scope.get(named("Pyng connection manager"))
    )
}
