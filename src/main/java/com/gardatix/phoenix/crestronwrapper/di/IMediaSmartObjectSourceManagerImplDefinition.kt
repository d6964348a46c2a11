/*
 * Supplies Koin with an IMediaSmartObjectSourceManagerImpl that is built only from scope lookups
 * of the named command factory and event dispatcher.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.IMediaSmartObjectSourceManagerImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object IMediaSmartObjectSourceManagerImplDefinition :
        (Scope, DefinitionParameters) -> IMediaSmartObjectSourceManagerImpl {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): IMediaSmartObjectSourceManagerImpl {
        return IMediaSmartObjectSourceManagerImpl(
                scope.get<PyngCommandFactory>(qualifier = named("Pyng command factory")),
                scope.get<EventDispatcher>(qualifier = named("Pyng event dispatcher"))
        )
    }
}
