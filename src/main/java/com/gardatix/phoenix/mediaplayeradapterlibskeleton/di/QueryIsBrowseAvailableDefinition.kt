/*
 * Supplies Koin with a QueryIsBrowseAvailable wired to the scope's MediaPlayerAdapterRepository.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryIsBrowseAvailable

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Implementing Function2<Scope, DefinitionParameters, T> gives this object the same runtime shape
 * as a Koin definition lambda Scope.(DefinitionParameters) -> T, so it can stand in for one.
 */
internal object QueryIsBrowseAvailableDefinition :
    Function2<Scope, DefinitionParameters, QueryIsBrowseAvailable> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryIsBrowseAvailable =
        QueryIsBrowseAvailable(scope.get<MediaPlayerAdapterRepository>())
}
