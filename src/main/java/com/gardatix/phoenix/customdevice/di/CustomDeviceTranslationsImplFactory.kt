/*
 * Creates the translations implementation, resolving its one constructor argument by type from the
 * current scope.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslationsImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CustomDeviceTranslationsImplFactory {
    fun Scope.create(params: DefinitionParameters) = CustomDeviceTranslationsImpl(get())
}
