/*
 * Koin definition that builds a GardatixNameResolver around the CmngUdpBroadcaster resolved from
 * the same scope.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.gardatix.net.CmngUdpBroadcaster
import com.gardatix.phoenix.gardatix.net.GardatixNameResolver
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GardatixNameResolverDefinition : Function2<Scope, DefinitionParameters, GardatixNameResolver> {
    /**
     * The resolver shares FacadeManager's broadcaster only if that broadcaster is registered as a
     * single instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GardatixNameResolver =
        GardatixNameResolver(scope.get<CmngUdpBroadcaster>())
}
