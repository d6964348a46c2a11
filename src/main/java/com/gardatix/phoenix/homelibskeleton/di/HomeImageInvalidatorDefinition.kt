/*
 * Gives Koin a factory that builds a new HomeImageInvalidatorImpl on every invoke, with no
 * dependencies and ignoring the scope and parameters.
 */
package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.homelibskeleton.imageloader.HomeImageInvalidatorImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HomeImageInvalidatorDefinition : (Scope, DefinitionParameters) -> HomeImageInvalidatorImpl {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): HomeImageInvalidatorImpl {
        return HomeImageInvalidatorImpl()
    }
}
