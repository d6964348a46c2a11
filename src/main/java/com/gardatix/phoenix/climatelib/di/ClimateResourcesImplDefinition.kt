/*
 * Builds a ClimateResourcesImpl from the unqualified Android Resources held in the Koin scope. A
 * Resources definition must be registered before this runs, and the parameters are unused.
 */
package com.gardatix.phoenix.climatelib.di

import android.content.res.Resources
import com.gardatix.phoenix.climatelib.resources.ClimateResourcesImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ClimateResourcesImplDefinition : Function2<Scope, DefinitionParameters, ClimateResourcesImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ClimateResourcesImpl =
            ClimateResourcesImpl(scope.get<Resources>())
}
