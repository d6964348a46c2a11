/*
 * Builds a SelectRadioBand as a Koin definition, passing it the MediaPlayerAdapterRepository
 * obtained from the resolving scope; definition parameters are not read.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.SelectRadioBand
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SelectRadioBandFactory : Function2<Scope, DefinitionParameters, SelectRadioBand> {
	override fun invoke(scope: Scope, parameters: DefinitionParameters): SelectRadioBand {
		// The lookup throws when no repository is registered for this scope.
		return SelectRadioBand(
			scope.get<MediaPlayerAdapterRepository>(),
		)
	}
}
