/*
 * Koin definition function that creates an UpsertHome use case from the HomeSource found in the
 * scope.
 */
package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.homelibskeleton.repo.HomeSource
import com.gardatix.phoenix.homelibskeleton.usecase.UpsertHome
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpsertHomeProvider : Function2<Scope, DefinitionParameters, UpsertHome> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpsertHome {
        // A fresh use case is built per invocation, and the parameters argument is not used.
        return UpsertHome(
            homeSource = scope.get<HomeSource>()
        )
    }
}
