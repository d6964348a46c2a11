/*
 * Koin definition function that creates an UpdateHomeUUID use case backed by the scope's
 * HomeSource.
 */
package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.homelibskeleton.repo.HomeSource
import com.gardatix.phoenix.homelibskeleton.usecase.UpdateHomeUUID
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateHomeUUIDProvider : Function2<Scope, DefinitionParameters, UpdateHomeUUID> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateHomeUUID {
        // HomeSource is looked up in the given scope, so resolution throws if no definition for it
        // is available there.
        return UpdateHomeUUID(
            homeSource = scope.get<HomeSource>()
        )
    }
}
