/*
 * Declares a Koin module that provides a single shared stand-by query, bound to the mobile
 * implementation.
 */
package com.gardatix.phoenix.mobilescreensaverlib.di

import com.gardatix.phoenix.mobilescreensaverlib.usecase.QueryStandByModeImpl
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.QueryStandByMode
import org.koin.dsl.module

val mobileScreensaverLibModule = module {

    single<QueryStandByMode> {
        QueryStandByModeImpl()
    }

}
