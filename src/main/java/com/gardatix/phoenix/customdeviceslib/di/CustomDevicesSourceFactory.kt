/*
 * Builds a CustomDevicesSourceImpl for Koin by resolving its five constructor arguments from the
 * scope, two of them through named qualifiers; the DefinitionParameters are ignored.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.source.CustomDevicesSourceImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CustomDevicesSourceFactory : (Scope, DefinitionParameters) -> CustomDevicesSourceImpl {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): CustomDevicesSourceImpl {
        return CustomDevicesSourceImpl(
            scope.get(),
            scope.get(),
            scope.get(named("Pyng event dispatcher")),
            scope.get(named("Pyng ready publisher")),
            scope.get()
        )
    }
}
