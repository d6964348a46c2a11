/*
 * Creates a QuerySourceRoutedOptimistically for Koin, resolving its one constructor argument from
 * the scope by type; every invocation builds a fresh instance.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QuerySourceRoutedOptimistically

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QuerySourceRoutedOptimisticallyFactory : (Scope, DefinitionParameters) ->
QuerySourceRoutedOptimistically {

    override fun invoke(scope: Scope, parameterDefinition: DefinitionParameters) = QuerySourceRoutedOptimistically(scope.get())

}
