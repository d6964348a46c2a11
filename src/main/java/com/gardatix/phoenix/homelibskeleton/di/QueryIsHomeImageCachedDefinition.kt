/*
 * Builds QueryIsHomeImageCached for Koin around the ImageRepository resolved from the scope.
 */
package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.homelibskeleton.usecase.QueryIsHomeImageCached
import com.gardatix.phoenix.imagestorelib.source.ImageRepository

/**
 * Koin types are written fully qualified instead of imported; the Scope-plus-DefinitionParameters
 * shape is the same as in the other definitions.
 */
internal object QueryIsHomeImageCachedDefinition :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, QueryIsHomeImageCached> {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.DefinitionParameters
    ): QueryIsHomeImageCached = QueryIsHomeImageCached(scope.get<ImageRepository>())
}
