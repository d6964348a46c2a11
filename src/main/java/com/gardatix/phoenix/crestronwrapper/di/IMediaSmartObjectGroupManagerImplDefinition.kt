/*
 * Builds an IMediaSmartObjectGroupManagerImpl by resolving a command factory and an event
 * dispatcher from the Koin scope it is invoked with, and the object itself serves as the
 * definition lambda.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.IMediaSmartObjectGroupManagerImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object IMediaSmartObjectGroupManagerImplDefinition :
        (Scope, DefinitionParameters) -> IMediaSmartObjectGroupManagerImpl {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): IMediaSmartObjectGroupManagerImpl {
        return IMediaSmartObjectGroupManagerImpl(
                scope.get<PyngCommandFactory>(qualifier = named("Pyng command factory")),
                scope.get<EventDispatcher>(qualifier = named("Pyng event dispatcher"))
        )
    }
}
