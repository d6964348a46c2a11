/*
 * Koin module that registers one PermissionsSource singleton, built from the Android context plus
 * a routing dispatcher and a background scheduler looked up by their named qualifiers.
 */
package com.gardatix.phoenix.permissions.di

import com.gardatix.phoenix.permissions.source.PermissionsSource
import com.gardatix.phoenix.permissions.source.PermissionsSourceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val permissionsModule = module {

    single<PermissionsSource> {
        PermissionsSourceImpl(
                androidContext(),
                get(named("Mobile router dispatcher")),
                get(named("BACKGROUND_SCHEDULER"))
        )
    }

}
