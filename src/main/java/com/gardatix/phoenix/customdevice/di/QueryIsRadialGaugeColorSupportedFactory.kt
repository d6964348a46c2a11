/*
 * Creates the radial gauge color support query, resolving its one constructor dependency by type
 * from the enclosing Koin scope.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsRadialGaugeColorSupported
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryIsRadialGaugeColorSupportedFactory {
    fun Scope.create(params: DefinitionParameters) = QueryIsRadialGaugeColorSupported(get())
}
