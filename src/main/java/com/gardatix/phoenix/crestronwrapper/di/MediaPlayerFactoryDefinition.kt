/*
 * Koin definition that assembles a MediaPlayerFactoryImpl from five dependencies. Four are
 * media-specific: the connection manager, command factory, event dispatcher and ready publisher,
 * each found by its own string qualifier. The fifth is the single unqualified DeviceInfo.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionManager
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.factory.MediaPlayerFactoryImpl
import com.gardatix.phoenix.devicelib.DeviceInfo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object MediaPlayerFactoryDefinition : Function2<Scope, DefinitionParameters, MediaPlayerFactoryImpl> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): MediaPlayerFactoryImpl =
        MediaPlayerFactoryImpl(
            scope.get<PyngConnectionManager>(named("Media connection manager")),
            scope.get<PyngCommandFactory>(named("Media command factory")),
            scope.get<EventDispatcher>(named("Media event dispatcher")),
            scope.get<DeviceInfo>(),
            scope.get<PyngReadyPublisher>(named("Media ready publisher"))
        )
}
