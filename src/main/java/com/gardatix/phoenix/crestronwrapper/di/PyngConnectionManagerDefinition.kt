/*
 * Koin definition that builds a PyngConnectionManagerImpl from the unqualified
 * MediaConnectionManagerAdapter, two RxJava schedulers and the media ready publisher.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.pyngconnection.MediaConnectionManagerAdapter
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionManagerImpl
import io.reactivex.Scheduler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PyngConnectionManagerDefinition : Function2<Scope, DefinitionParameters, PyngConnectionManagerImpl> {
    override fun invoke(scope: Scope, ph: DefinitionParameters): PyngConnectionManagerImpl =
        PyngConnectionManagerImpl(
            scope.get<MediaConnectionManagerAdapter>(),
            scope.get<Scheduler>(named("SERIAL_BACKGROUND_SCHEDULER")),
            scope.get<Scheduler>(named("BACKGROUND_SCHEDULER")),
            scope.get<PyngReadyPublisher>(named(MEDIA_READY_PUBLISHER))
        )
}
