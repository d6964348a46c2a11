/*
 * Builds a StopHoldingMenuItem as a Koin definition, giving it the MediaPlayerAdapterRepository
 * resolved from the scope while ignoring the definition parameters.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.StopHoldingMenuItem
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StopHoldingMenuItemFactory : Function2<Scope, DefinitionParameters, StopHoldingMenuItem> {
	override fun invoke(scope: Scope, parameters: DefinitionParameters): StopHoldingMenuItem {
		// Each invocation yields a fresh object, and it fails if the repository cannot be
		// resolved.
		return StopHoldingMenuItem(
			scope.get<MediaPlayerAdapterRepository>(),
		)
	}
}
