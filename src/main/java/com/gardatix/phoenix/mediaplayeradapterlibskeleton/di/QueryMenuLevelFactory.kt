/*
 * Builds a QueryMenuLevel as a Koin definition from two scope-resolved dependencies: the adapter
 * repository and the QuerySupportedMediaApiVersionForPlayerAdapter use case, whose own factory is
 * defined alongside.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryMenuLevel
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QuerySupportedMediaApiVersionForPlayerAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMenuLevelFactory : Function2<Scope, DefinitionParameters, QueryMenuLevel> {
	override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryMenuLevel {
		// Arguments are positional, so the repository must stay first and the version query
		// second; either lookup failing aborts construction.
		return QueryMenuLevel(
			scope.get<MediaPlayerAdapterRepository>(),
			scope.get<QuerySupportedMediaApiVersionForPlayerAdapter>(),
		)
	}
}
