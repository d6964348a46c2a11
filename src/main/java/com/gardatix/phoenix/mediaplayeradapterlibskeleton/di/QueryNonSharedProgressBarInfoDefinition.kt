/*
 * Supplies Koin with a QueryNonSharedProgressBarInfo built on the scope's
 * MediaPlayerAdapterRepository.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryNonSharedProgressBarInfo

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryNonSharedProgressBarInfoDefinition :
    Function2<Scope, DefinitionParameters, QueryNonSharedProgressBarInfo> {
    /**
     * This is wired the same way as the QueryProgressBarInfo definition, and only the constructed
     * class differs. Both use cases receive whatever repository the scope resolves.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryNonSharedProgressBarInfo =
        QueryNonSharedProgressBarInfo(scope.get<MediaPlayerAdapterRepository>())
}
