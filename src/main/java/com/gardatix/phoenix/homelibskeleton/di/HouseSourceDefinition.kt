/*
 * Builds a HouseSourceImpl for Koin by resolving its four dependencies from the given scope;
 * definition parameters are unused.
 */
package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.homelibskeleton.source.HouseSourceImpl
import com.gardatix.phoenix.invalidatesource.DataSourceInvalidator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object HouseSourceDefinition : (Scope, DefinitionParameters) -> HouseSourceImpl {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): HouseSourceImpl {
        // The event dispatcher and ready publisher are looked up by string qualifiers, so these
        // names must match their registrations exactly, or Koin fails to resolve them.
        return HouseSourceImpl(
            scope.get<ApiVersionProvider>(),
            scope.get<DataSourceInvalidator>(),
            scope.get<EventDispatcher>(named("Pyng event dispatcher")),
            scope.get<PyngReadyPublisher>(named("Pyng ready publisher"))
        )
    }
}
