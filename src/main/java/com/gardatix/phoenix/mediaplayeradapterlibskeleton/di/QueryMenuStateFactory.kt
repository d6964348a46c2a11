/*
 * Builds a QueryMenuState as a Koin definition, injecting the MediaPlayerAdapterRepository taken
 * from the resolving scope; definition parameters go unused.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryMenuState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMenuStateFactory : Function2<Scope, DefinitionParameters, QueryMenuState> {
	override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryMenuState {
		// A missing repository definition makes this lookup throw instead of yielding an instance.
		return QueryMenuState(
			scope.get<MediaPlayerAdapterRepository>(),
		)
	}
}
