/*
 * Builds a QueryIsMediaPlayerSonos for Koin as the definition of the module's
 * QueryIsMediaPlayerSonos factory.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryIsMediaPlayerSonos
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QuerySonosDeepLink
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryIsMediaPlayerSonosDefinition :
    Function2<Scope, DefinitionParameters, QueryIsMediaPlayerSonos> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): QueryIsMediaPlayerSonos {
        // QuerySonosDeepLink is itself a factory whose lambda pulls an unqualified repository, so
        // each instance built here brings a new deep-link query and a new repository with it.
        return QueryIsMediaPlayerSonos(
            querySonosDeepLink = scope.get<QuerySonosDeepLink>()
        )
    }
}
