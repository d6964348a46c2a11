/*
 * Builds a MediaPlayerAdapterRepositoryImpl from six dependencies pulled from the Koin scope; the
 * module passes this one object for both the unqualified and the ADAPTER_RESUME_FROM_PYNG
 * repository entries, so both are built identically.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepositoryImpl
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QuerySupportedMediaApiVersionForPlayerAdapter
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.MediaPlayerSource
import com.gardatix.phoenix.mediaplayerlib.menusource.MenuSource
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaSourceState
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaSourceWithStateForId
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MediaPlayerAdapterRepositoryImplDefinition :
    Function2<Scope, DefinitionParameters, MediaPlayerAdapterRepositoryImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): MediaPlayerAdapterRepositoryImpl {
        // Of these, the supported-API-version query is a single in this library's module and is
        // shared by all repositories; the other five keep whatever lifetime their own modules give
        // them, and get throws if any of them has no definition.
        return MediaPlayerAdapterRepositoryImpl(
            querySupportedMediaApiVersionForPlayerAdapter = scope.get<QuerySupportedMediaApiVersionForPlayerAdapter>(),
            mediaSubsystemSource = scope.get<MediaSubsystemSource>(),
            mediaMenuSource = scope.get<MenuSource>(),
            mediaPlayerSource = scope.get<MediaPlayerSource>(),
            queryMediaSourceWithStateForId = scope.get<QueryMediaSourceWithStateForId>(),
            queryMediaSourceState = scope.get<QueryMediaSourceState>()
        )
    }
}
