/*
 * Koin module that binds DataSourceInvalidator to one shared implementation instance.
 */
package com.gardatix.phoenix.invalidatesource.di

import com.gardatix.phoenix.invalidatesource.DataSourceInvalidator
import com.gardatix.phoenix.invalidatesource.DataSourceInvalidatorImpl
import org.koin.dsl.module

val invalidateSourceModule = module {
    // Being single, every injection site gets the same instance and so the same invalidation
    // stream.
    single<DataSourceInvalidator> {
        DataSourceInvalidatorImpl()
    }
}
