/*
 * Registers the cloud relay library's objects with Koin as singletons: action implementations
 * bound to their interfaces, use cases that wrap those actions, and the logging and translation
 * services. Each definition is built lazily on first request and then shared, so every consumer of
 * an interface gets the same instance. Arguments passed as get() are resolved by type. The
 * "BACKGROUND_SCHEDULER" qualifier must resolve from a module started together with this one.
 */
package com.gardatix.phoenix.cloudrelaylib.di

import android.content.Context
import com.gardatix.crestronremoteframework.user.UserManagement
import com.gardatix.crestronremoteframework.utils.CloudRelayLogger
import com.gardatix.crestronremoteframework.utils.LoggingInterface
import com.gardatix.phoenix.cloudrelaylib.log.LoggingInterfaceImpl
import com.gardatix.phoenix.cloudrelaylib.source.AccessTokenActions
import com.gardatix.phoenix.cloudrelaylib.source.AccessTokenActionsImpl
import com.gardatix.phoenix.cloudrelaylib.source.CloudErrorsForUserAction
import com.gardatix.phoenix.cloudrelaylib.source.CloudErrorsForUserActionImpl
import com.gardatix.phoenix.cloudrelaylib.source.CloudUserAuthAction
import com.gardatix.phoenix.cloudrelaylib.source.CloudUserAuthActionImpl
import com.gardatix.phoenix.cloudrelaylib.source.MemberInfoActions
import com.gardatix.phoenix.cloudrelaylib.source.MemberInfoActionsImpl
import com.gardatix.phoenix.cloudrelaylib.source.UserManagementActions
import com.gardatix.phoenix.cloudrelaylib.source.UserManagementActionsImpl
import com.gardatix.phoenix.cloudrelaylib.translations.CloudRelayLibTranslations
import com.gardatix.phoenix.cloudrelaylib.translations.CloudRelayLibTranslationsImpl
import com.gardatix.phoenix.cloudrelaylib.usecase.ClearAccessToken
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryAccessToken
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryCloudDeviceModel
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryCloudErrorForUserAction

import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val cloudRelayLibModule = module {

    single { UserManagement() }

    // The qualified scheduler fills the first constructor parameter, and the two plain get() calls
    // are resolved by their parameter types.
    single<CloudUserAuthAction> { CloudUserAuthActionImpl(get(named("BACKGROUND_SCHEDULER")), get(), get()) }

    single<UserManagementActions>{
        UserManagementActionsImpl(
            get(named("BACKGROUND_SCHEDULER")),
            get(),
            get(),
            get()
        )
    }

    single<CloudErrorsForUserAction> { CloudErrorsForUserActionImpl() }

    single<AccessTokenActions>{
        // androidContext() only works if the Koin application was started with an Android context,
        // otherwise creating this singleton fails.
        val applicationContext = androidContext()
        // MODE_PRIVATE keeps the file readable only by this app, and any other code opening the
        // same file name shares the stored values.
        val sharedPreferences = applicationContext.getSharedPreferences("PhoenixSystemPreferences", Context.MODE_PRIVATE)
        AccessTokenActionsImpl(sharedPreferences, get(), get())
    }

    single<CloudRelayLibTranslations> { CloudRelayLibTranslationsImpl(get()) }

    // The use cases receive the shared action singletons, so they see the same state as direct
    // users of those interfaces.
    single { QueryAccessToken(accessTokenAction = get()) }

    single { ClearAccessToken(accessTokenAction = get()) }

    single { QueryCloudErrorForUserAction(cloudErrorForUserAction = get()) }

    single<MemberInfoActions> { MemberInfoActionsImpl(get()) }

    single<LoggingInterface> { LoggingInterfaceImpl() }

    // Binding the companion object lets the logger's static-style API be injected like an ordinary
    // dependency.
    single<CloudRelayLogger.Companion> { CloudRelayLogger.Companion }

    single { QueryCloudDeviceModel(userManagementAction = get()) }

}
