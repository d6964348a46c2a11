/*
 * Supplies Koin with a QuerySonosIsActive backed by the scope's MediaPlayerAdapterRepository.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QuerySonosIsActive

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QuerySonosIsActiveDefinition :
    Function2<Scope, DefinitionParameters, QuerySonosIsActive> {
    /**
     * Resolution happens on each invoke call. The repository is therefore fetched when Koin
     * creates the use case, not when this object is loaded.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QuerySonosIsActive =
        QuerySonosIsActive(scope.get<MediaPlayerAdapterRepository>())
}
