/*
 * Supplies Koin with a definition that creates a CustomDeviceXmlParser by delegating to
 * CustomDeviceParserFactory.newInstance().
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.parser.CustomDeviceParserFactory
import com.gardatix.phoenix.customdeviceslib.parser.CustomDeviceXmlParser

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CustomDeviceXmlParserDefinition: Function2<Scope, DefinitionParameters, CustomDeviceXmlParser> {
    /**
     * Each invocation calls the factory again, so whether callers share one parser depends on how
     * this definition is registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CustomDeviceXmlParser =
        CustomDeviceParserFactory.newInstance()
}
