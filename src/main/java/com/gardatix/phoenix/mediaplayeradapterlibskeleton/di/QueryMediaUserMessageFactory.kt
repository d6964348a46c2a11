/*
 * Builds a QueryMediaUserMessage from the Koin scope by resolving MediaPlayerAdapterRepository and
 * passing it to the constructor.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryMediaUserMessage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object QueryMediaUserMessageFactory : Function2<Scope, DefinitionParameters, QueryMediaUserMessage> {
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryMediaUserMessage {
        // A new use case is constructed on each call, and get throws if the repository is not
        // registered.
        return QueryMediaUserMessage(scope.get<MediaPlayerAdapterRepository>())
    }
}
