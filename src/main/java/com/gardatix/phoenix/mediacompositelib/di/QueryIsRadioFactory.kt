/*
 * Creates a QueryIsRadio for Koin, taking both constructor arguments from the scope by their
 * declared types and ignoring definition parameters.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryIsRadio

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryIsRadioFactory : (Scope, DefinitionParameters) -> QueryIsRadio {

    override fun invoke(scope: Scope, parameterDefinition: DefinitionParameters) = QueryIsRadio(scope.get(), scope.get())

}
