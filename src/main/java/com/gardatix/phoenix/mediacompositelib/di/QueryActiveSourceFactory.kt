/*
 * Builds a QueryActiveSource for Koin, resolving its single constructor argument from the given
 * scope by the argument's declared type.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryActiveSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryActiveSourceFactory : (Scope, DefinitionParameters) -> QueryActiveSource {

    /**
     * Definition parameters are ignored, and each call creates a new instance.
     */
    override fun invoke(scope: Scope, parameterDefinition: DefinitionParameters) = QueryActiveSource(scope.get())

}
