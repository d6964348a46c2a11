/*
 * Creates a SourceRoutedPublisherImpl that needs nothing from the scope or the parameters.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.publisher.SourceRoutedPublisherImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SourceRoutedPublisherImplFactory : Function2<Scope, DefinitionParameters, SourceRoutedPublisherImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SourceRoutedPublisherImpl {
        // A fresh object is returned on every call, so any sharing has to come from how the
        // definition is registered.
        return SourceRoutedPublisherImpl()
    }
}
