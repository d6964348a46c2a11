/*
 * Builds QueryStreamStateForSonos from two scope lookups: the MediaPlayerSource and the
 * QueryIsMediaPlayerSonos use case. Both must therefore be resolvable from the same Koin scope.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryIsMediaPlayerSonos
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryStreamStateForSonos
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.MediaPlayerSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val QueryStreamStateForSonosFactory =
        object : Function2<Scope, DefinitionParameters, QueryStreamStateForSonos> {
            override fun invoke(scope: Scope, params: DefinitionParameters): QueryStreamStateForSonos {
                // QueryIsMediaPlayerSonos is resolved through Koin rather than built here, so it
                // needs its own definition. The arguments follow the constructor's positional
                // order.
                return QueryStreamStateForSonos(scope.get<MediaPlayerSource>(), scope.get<QueryIsMediaPlayerSonos>())
            }
        }
