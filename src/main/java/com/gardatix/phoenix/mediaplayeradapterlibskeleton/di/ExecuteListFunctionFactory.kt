/*
 * Builds an ExecuteListFunction as a Koin definition, handing it the MediaPlayerAdapterRepository
 * resolved from the calling scope; the definition parameters are ignored.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.ExecuteListFunction
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ExecuteListFunctionFactory : Function2<Scope, DefinitionParameters, ExecuteListFunction> {
	override fun invoke(scope: Scope, parameters: DefinitionParameters): ExecuteListFunction {
		// Each call constructs a new instance, and it fails if the scope cannot supply a
		// repository.
		return ExecuteListFunction(
			scope.get<MediaPlayerAdapterRepository>(),
		)
	}
}
