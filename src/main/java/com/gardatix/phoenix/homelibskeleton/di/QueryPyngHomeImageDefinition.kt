/*
 * Builds QueryPyngHomeImage for Koin from the image repository, the image-metadata query of the
 * image store library and the active-home query, all resolved from the same scope.
 */
package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryPyngHomeImage
import com.gardatix.phoenix.imagestorelib.source.ImageRepository
import com.gardatix.phoenix.imagestorelib.usecases.QueryImageMetadata

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryPyngHomeImageDefinition :
    Function2<Scope, DefinitionParameters, QueryPyngHomeImage> {
    /**
     * The three arguments have distinct types, so a reordering is caught by the compiler rather
     * than at runtime.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): QueryPyngHomeImage = QueryPyngHomeImage(
        scope.get<ImageRepository>(),
        scope.get<QueryImageMetadata>(),
        scope.get<QueryActiveHome>()
    )
}
