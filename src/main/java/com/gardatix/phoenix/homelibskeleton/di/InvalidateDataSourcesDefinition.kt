/*
 * Builds the InvalidateDataSources use case for Koin around the DataSourceInvalidator from the
 * scope; that invalidator's definition must be reachable from this scope.
 */
package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.homelibskeleton.usecase.InvalidateDataSources
import com.gardatix.phoenix.invalidatesource.DataSourceInvalidator

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InvalidateDataSourcesDefinition :
    Function2<Scope, DefinitionParameters, InvalidateDataSources> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): InvalidateDataSources = InvalidateDataSources(scope.get<DataSourceInvalidator>())
}
