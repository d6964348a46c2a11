/*
 * Constructs a MediaSubsystemSourceImpl from four dependencies looked up in the Koin scope and
 * ignores the definition parameters. The publisher and the dispatcher are fetched by name
 * qualifier, so they must be registered under exactly those strings.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.invalidatesource.DataSourceInvalidator
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSourceImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object MediaSubsystemSourceImplFactory : (Scope, DefinitionParameters) -> MediaSubsystemSourceImpl {
    /**
     * Koin throws at resolution time if any of the four dependencies is missing from the scope, or
     * if a qualified one is registered under a different name.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MediaSubsystemSourceImpl =
        MediaSubsystemSourceImpl(
            scope.get<ApiVersionProvider>(),
            scope.get<PyngReadyPublisher>(named("Pyng ready publisher")),
            scope.get<DataSourceInvalidator>(),
            scope.get<EventDispatcher>(named("Pyng event dispatcher"))
        )
}
