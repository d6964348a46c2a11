/*
 * Is a top-level val that holds one anonymous Function2 object, which builds QuerySonosDeepLink
 * from the scope's MediaPlayerAdapterRepository.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QuerySonosDeepLink
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val QuerySonosDeepLinkFactory = object : Function2<Scope, DefinitionParameters, QuerySonosDeepLink> {
    override fun invoke(scope: Scope, params: DefinitionParameters): QuerySonosDeepLink {
        // Like the other factories, this constructs a fresh instance per call and throws when the
        // repository cannot be resolved.
        return QuerySonosDeepLink(scope.get<MediaPlayerAdapterRepository>())
    }
}
