/*
 * Koin definition function that creates a QueryBeginCloudPairingStatus use case around the scope's
 * HouseSource.
 */
package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.homelibskeleton.source.HouseSource
import com.gardatix.phoenix.homelibskeleton.usecase.QueryBeginCloudPairingStatus
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryBeginCloudPairingStatusProvider :
    Function2<Scope, DefinitionParameters, QueryBeginCloudPairingStatus> {
    override fun invoke(
            scope: Scope,
            parameters: DefinitionParameters
    ): QueryBeginCloudPairingStatus {
        // Each call constructs a fresh use case. Whether HouseSource is shared across calls
        // depends on how HouseSource itself is defined.
        return QueryBeginCloudPairingStatus(
            houseSource = scope.get<HouseSource>()
        )
    }
}
