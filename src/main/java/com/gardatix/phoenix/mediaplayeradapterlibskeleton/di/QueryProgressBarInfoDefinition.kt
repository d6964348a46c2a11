/*
 * Supplies Koin with a QueryProgressBarInfo backed by the scope's MediaPlayerAdapterRepository.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryProgressBarInfo

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryProgressBarInfoDefinition :
    Function2<Scope, DefinitionParameters, QueryProgressBarInfo> {
    /**
     * The DefinitionParameters argument goes unused, so values passed through parametersOf at
     * injection time have no effect here.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryProgressBarInfo = QueryProgressBarInfo(scope.get<MediaPlayerAdapterRepository>())
}
