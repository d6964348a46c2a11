/*
 * Builds the use case that moves an endpoint command to an index by pulling the shared media
 * subsystem source out of the Koin scope.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.MoveEndpointCommandToIndex

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A singleton function object, so the definition can be handed over wherever a Koin definition
 * lambda of this shape is expected.
 */
internal object MoveEndpointCommandToIndexDefinition : (Scope, DefinitionParameters) -> MoveEndpointCommandToIndex {
    /**
     * The definition parameters are ignored; only the scope is read.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): MoveEndpointCommandToIndex =
            MoveEndpointCommandToIndex(
                    mediaSubsystemSource = scope.get<MediaSubsystemSource>()
            )

}
