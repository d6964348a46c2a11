/*
 * Builds the use case that sends a command to an endpoint by pulling the media subsystem source
 * out of the Koin scope.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.SendCommandToEndpoint

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A singleton function object that serves as a Koin definition lambda.
 */
internal object SendCommandToEndpointDefinition : (Scope, DefinitionParameters) -> SendCommandToEndpoint {
    /**
     * The definition parameters are not used.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): SendCommandToEndpoint =
            SendCommandToEndpoint(
                    mediaSubsystemSource = scope.get<MediaSubsystemSource>()
            )

}
