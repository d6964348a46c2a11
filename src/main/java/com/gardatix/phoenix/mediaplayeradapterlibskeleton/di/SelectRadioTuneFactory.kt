/*
 * Builds a SelectRadioTune as a Koin definition, passing it the MediaPlayerAdapterRepository
 * obtained from the resolving scope; definition parameters are not read.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.SelectRadioTune
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SelectRadioTuneFactory : Function2<Scope, DefinitionParameters, SelectRadioTune> {
	override fun invoke(scope: Scope, parameters: DefinitionParameters): SelectRadioTune {
		// The lookup throws when no repository is registered for this scope.
		return SelectRadioTune(
			scope.get<MediaPlayerAdapterRepository>(),
		)
	}
}
