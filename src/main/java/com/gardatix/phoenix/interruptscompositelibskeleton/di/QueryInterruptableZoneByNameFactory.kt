/*
 * Builds QueryInterruptableZoneByName for Koin, giving it the zone-list query as its only
 * dependency.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.di

import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptableZoneByName
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryInterruptableZoneByNameFactory : Function2<Scope, DefinitionParameters, QueryInterruptableZoneByName> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryInterruptableZoneByName {
        with(scope) {
            // The bare get() infers its type from the named parameter, so the zone-list query must
            // be defined in this scope.
            return QueryInterruptableZoneByName(queryInterruptableZones = get())
        }
    }
}
