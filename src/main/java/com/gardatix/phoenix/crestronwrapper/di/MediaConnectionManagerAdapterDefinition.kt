/*
 * Koin definition that wraps the media PyngConnectionController and the DeviceType in a
 * MediaConnectionManagerAdapter. Both are looked up by string qualifier, so these names must
 * match, character for character, the names they were registered under.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.gardatix.connection_mgr_ng.PyngConnectionController
import com.gardatix.phoenix.crestronwrapper.model.DeviceType
import com.gardatix.phoenix.crestronwrapper.pyngconnection.MediaConnectionManagerAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object MediaConnectionManagerAdapterDefinition : Function2<Scope, DefinitionParameters, MediaConnectionManagerAdapter> {
    override fun invoke(scope: Scope, ph: DefinitionParameters): MediaConnectionManagerAdapter =
        MediaConnectionManagerAdapter(
            scope.get<PyngConnectionController>(named("Media connection controller")),
            scope.get<DeviceType>(named("DEVICE_TYPE"))
        )
}
