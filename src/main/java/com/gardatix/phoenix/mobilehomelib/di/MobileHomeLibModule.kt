/*
 * Koin module that registers the two home query interfaces as singletons, each built from an
 * implementation whose constructor dependency Koin resolves with get().
 */
package com.gardatix.phoenix.mobilehomelib.di

import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHomeChanged
import com.gardatix.phoenix.homelibskeleton.usecase.QueryDeletedHome
import com.gardatix.phoenix.mobilehomelib.usecase.QueryActiveHomeChangedImpl
import com.gardatix.phoenix.mobilehomelib.usecase.QueryDeletedHomeImpl
import org.koin.dsl.module

val mobileHomeLibModule = module {
    single<QueryDeletedHome> { QueryDeletedHomeImpl(get()) }
    single<QueryActiveHomeChanged> { QueryActiveHomeChangedImpl(get()) }
}
