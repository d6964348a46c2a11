/*
 * Builds a SelectBrowseItem as a Koin definition, supplying the MediaPlayerAdapterRepository found
 * in the resolving scope and disregarding the definition parameters.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.SelectBrowseItem
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SelectBrowseItemFactory : Function2<Scope, DefinitionParameters, SelectBrowseItem> {
	override fun invoke(scope: Scope, parameters: DefinitionParameters): SelectBrowseItem {
		// Construction fails if the scope has no repository definition to return.
		return SelectBrowseItem(
			scope.get<MediaPlayerAdapterRepository>(),
		)
	}
}
