/*
 * Builds QueryLocalHomeImage for Koin around the ImageRepository; HomeImageLoaderDefinition
 * resolves this use case as its first constructor argument.
 */
package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.homelibskeleton.usecase.QueryLocalHomeImage
import com.gardatix.phoenix.imagestorelib.source.ImageRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryLocalHomeImageDefinition :
    Function2<Scope, DefinitionParameters, QueryLocalHomeImage> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryLocalHomeImage =
        QueryLocalHomeImage(scope.get<ImageRepository>())
}
