/*
 * Koin definition function that creates a QueryBeginCloudPairing use case. The use case wraps the
 * HouseSource resolved from the calling scope, and definition parameters are ignored.
 */
package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.homelibskeleton.source.HouseSource
import com.gardatix.phoenix.homelibskeleton.usecase.QueryBeginCloudPairing
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryBeginCloudPairingProvider :
    Function2<Scope, DefinitionParameters, QueryBeginCloudPairing> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryBeginCloudPairing {
        // A new use case object is returned on every call.
        return QueryBeginCloudPairing(
            houseSource = scope.get<HouseSource>()
        )
    }
}
