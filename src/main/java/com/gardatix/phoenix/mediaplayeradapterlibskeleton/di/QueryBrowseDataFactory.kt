/*
 * Builds a QueryBrowseData as a Koin definition, wiring in the MediaPlayerAdapterRepository from
 * the resolving scope and ignoring any definition parameters.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryBrowseData
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryBrowseDataFactory : Function2<Scope, DefinitionParameters, QueryBrowseData> {
	override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryBrowseData {
		// Resolution throws if no repository definition is reachable from this scope.
		return QueryBrowseData(
			scope.get<MediaPlayerAdapterRepository>(),
		)
	}
}
