package com.gardatix.phoenix.customdeviceslib.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

/**
 * Definition parameters passed when resolving the custom device interaction tracker.
 */
internal object CustomDeviceKeyParametersProvider : Function0<DefinitionParameters> {
    /**
     * Builds new parameters on every call, with 10000L as the only value.
     */
    override fun invoke(): DefinitionParameters = parametersOf(10000L)
}
