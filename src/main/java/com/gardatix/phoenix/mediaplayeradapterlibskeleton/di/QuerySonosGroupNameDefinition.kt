/*
 * Supplies Koin with a QuerySonosGroupName built from the MediaPlayerSource and the
 * QueryIsMediaPlayerSonos use case, both resolved from the same scope.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryIsMediaPlayerSonos
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QuerySonosGroupName
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.MediaPlayerSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QuerySonosGroupNameDefinition :
    Function2<Scope, DefinitionParameters, QuerySonosGroupName> {
    /**
     * Arguments are evaluated left to right, so a missing MediaPlayerSource fails before
     * QueryIsMediaPlayerSonos is looked up.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QuerySonosGroupName =
        QuerySonosGroupName(scope.get<MediaPlayerSource>(), scope.get<QueryIsMediaPlayerSonos>())
}
