/*
 * Builds a StartHoldingMenuItem as a Koin definition, giving it the MediaPlayerAdapterRepository
 * resolved from the scope while ignoring the definition parameters.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.StartHoldingMenuItem
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StartHoldingMenuItemFactory : Function2<Scope, DefinitionParameters, StartHoldingMenuItem> {
	override fun invoke(scope: Scope, parameters: DefinitionParameters): StartHoldingMenuItem {
		// Each invocation yields a fresh object, and it fails if the repository cannot be
		// resolved.
		return StartHoldingMenuItem(
			scope.get<MediaPlayerAdapterRepository>(),
		)
	}
}
