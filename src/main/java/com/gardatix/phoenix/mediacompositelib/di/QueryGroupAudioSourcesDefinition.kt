/*
 * Builds a QueryGroupAudioSources for Koin from QueryMediaGroup, QueryGroupMediaSources and
 * QueryAudioSources, resolved from the calling scope and passed positionally in that order.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryAudioSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryGroupAudioSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryGroupMediaSources
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroup

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition of [QueryGroupAudioSources] for the Koin module in MediaCompositeLibModule.
 */
internal object QueryGroupAudioSourcesDefinition : Function2<Scope, DefinitionParameters, QueryGroupAudioSources> {
    /**
     * The parameters are ignored; QueryMediaGroup is resolved from the separate group package, so
     * that package's Koin definitions must be loaded too.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryGroupAudioSources =
        QueryGroupAudioSources(
            scope.get<QueryMediaGroup>(),
            scope.get<QueryGroupMediaSources>(),
            scope.get<QueryAudioSources>()
        )
}
