/*
 * Builds the component adapter with its single dependency resolved from the given Koin scope.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.ui.CustomDeviceComponentAdapter
import org.koin.core.scope.Scope

val CustomDeviceComponentAdapterDefinition = { scope: Scope ->
    CustomDeviceComponentAdapter(scope.get())
}
