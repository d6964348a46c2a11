/*
 * Creates an IMediaSmartObjectRoomManagerImpl for Koin from the same named command factory and
 * event dispatcher that the group and source manager definitions resolve.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.IMediaSmartObjectRoomManagerImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object IMediaSmartObjectRoomManagerImplDefinition :
        (Scope, DefinitionParameters) -> IMediaSmartObjectRoomManagerImpl {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): IMediaSmartObjectRoomManagerImpl {
        return IMediaSmartObjectRoomManagerImpl(
                scope.get<PyngCommandFactory>(qualifier = named("Pyng command factory")),
                scope.get<EventDispatcher>(qualifier = named("Pyng event dispatcher"))
        )
    }
}
