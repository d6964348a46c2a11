/*
 * Koin definition that builds a new CmngUdpBroadcaster from a fixed numeric constructor argument
 * each time the container runs it.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.gardatix.net.CmngUdpBroadcaster
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CmngUdpBroadcasterDefinition : Function2<Scope, DefinitionParameters, CmngUdpBroadcaster> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CmngUdpBroadcaster =
        CmngUdpBroadcaster(41794)
}
