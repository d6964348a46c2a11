/*
 * Supplies Koin with a QueryDirectConnectionButtons built on the MediaPlayerAdapterRepository
 * found in the resolving scope.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryDirectConnectionButtons

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryDirectConnectionButtonsDefinition :
    Function2<Scope, DefinitionParameters, QueryDirectConnectionButtons> {
    /**
     * Runtime parameters are ignored, and each call constructs a new use case. If no repository is
     * registered, scope.get throws rather than passing null.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryDirectConnectionButtons =
        QueryDirectConnectionButtons(scope.get<MediaPlayerAdapterRepository>())
}
