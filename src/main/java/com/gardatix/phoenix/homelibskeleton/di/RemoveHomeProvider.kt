/*
 * Koin definition function that creates a RemoveHome use case. It combines the home library's
 * HomeSource with the ImageRepository from the image store library.
 */
package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.homelibskeleton.repo.HomeSource
import com.gardatix.phoenix.homelibskeleton.usecase.RemoveHome
import com.gardatix.phoenix.imagestorelib.source.ImageRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RemoveHomeProvider : Function2<Scope, DefinitionParameters, RemoveHome> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RemoveHome {
        // Both dependencies must resolve from this scope, so a module providing ImageRepository
        // has to be loaded as well.
        return RemoveHome(
            homeSource = scope.get<HomeSource>(),
            imageRepository = scope.get<ImageRepository>()
        )
    }
}
