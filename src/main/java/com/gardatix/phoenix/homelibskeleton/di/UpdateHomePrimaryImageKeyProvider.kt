/*
 * Koin definition function that creates an UpdateHomePrimaryImageKey use case around the
 * HomeSource in the scope.
 */
package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.homelibskeleton.repo.HomeSource
import com.gardatix.phoenix.homelibskeleton.usecase.UpdateHomePrimaryImageKey
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateHomePrimaryImageKeyProvider :
    Function2<Scope, DefinitionParameters, UpdateHomePrimaryImageKey> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateHomePrimaryImageKey {
        // Each call returns a new use case object and ignores definition parameters.
        return UpdateHomePrimaryImageKey(
            homeSource = scope.get<HomeSource>()
        )
    }
}
