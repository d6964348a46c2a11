/*
 * Builds the QuerySupportedMediaApiVersionForPlayerAdapter use case as a Koin definition, drawing
 * an ApiVersionProvider and a QueryMediaSource from the scope. Both come from other libraries'
 * packages, so their definitions must be loaded for this to resolve.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QuerySupportedMediaApiVersionForPlayerAdapter
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QuerySupportedMediaApiVersionForPlayerAdapterFactory
	: Function2<Scope, DefinitionParameters, QuerySupportedMediaApiVersionForPlayerAdapter> {
	override fun invoke(scope: Scope, parameters: DefinitionParameters): QuerySupportedMediaApiVersionForPlayerAdapter {
		// Argument order follows the constructor: version provider first, then the media source
		// query.
		return QuerySupportedMediaApiVersionForPlayerAdapter(
			scope.get<ApiVersionProvider>(),
			scope.get<QueryMediaSource>(),
		)
	}
}
