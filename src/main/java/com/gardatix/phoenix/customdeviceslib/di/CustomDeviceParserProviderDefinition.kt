/*
 * Koin definition that builds the custom device parser provider by delegating to its factory's
 * newInstance, leaving the scope and definition parameters unused.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.parser.CustomDeviceParserProvider
import com.gardatix.phoenix.customdeviceslib.parser.CustomDeviceParserProviderFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CustomDeviceParserProviderDefinition : Function2<Scope, DefinitionParameters, CustomDeviceParserProvider> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CustomDeviceParserProvider =
            CustomDeviceParserProviderFactory.newInstance()
}
