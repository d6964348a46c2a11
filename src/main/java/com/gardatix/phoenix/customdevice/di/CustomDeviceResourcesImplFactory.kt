/*
 * Creates the resources implementation, resolving its single constructor argument by type from the
 * current Koin scope.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdeviceslib.util.resources.CustomDeviceResourcesImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CustomDeviceResourcesImplFactory {
    fun Scope.create(params: DefinitionParameters): CustomDeviceResourcesImpl {
        return CustomDeviceResourcesImpl(get())
    }
}
