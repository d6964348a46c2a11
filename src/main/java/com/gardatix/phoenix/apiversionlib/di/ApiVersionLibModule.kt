/*
 * Registers QueryIsApiSupported as a Koin singleton, resolving its ApiVersionProvider from the
 * container.
 */
package com.gardatix.phoenix.apiversionlib.di

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import org.koin.dsl.module

val apiVersionLibModule = module {
    single { QueryIsApiSupported(get()) }
}
