/*
 * Koin definition that builds a ConnectToMediaPyng use case from the unqualified
 * MediaPlayerFactory in the calling scope. It ignores the definition parameters.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.factory.MediaPlayerFactory
import com.gardatix.phoenix.crestronwrapper.usecase.ConnectToMediaPyng
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ConnectToMediaPyngDefinition : Function2<Scope, DefinitionParameters, ConnectToMediaPyng> {
    /**
     * Resolution fails if no unqualified MediaPlayerFactory binding exists.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ConnectToMediaPyng =
        ConnectToMediaPyng(scope.get<MediaPlayerFactory>())
}
