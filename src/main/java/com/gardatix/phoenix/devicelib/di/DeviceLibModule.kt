/*
 * Koin module that provides one shared DeviceInfo, built by DeviceInfoImpl.create from the Android
 * context.
 */
package com.gardatix.phoenix.devicelib.di

import com.gardatix.phoenix.devicelib.DeviceInfo
import com.gardatix.phoenix.devicelib.DeviceInfoImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val deviceLibModule = module {
    single<DeviceInfo> { DeviceInfoImpl.create(androidContext()) }
}
