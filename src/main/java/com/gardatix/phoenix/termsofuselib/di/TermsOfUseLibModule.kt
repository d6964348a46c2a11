/*
 * Registers a Koin module that creates one shared TermsOfUseInfo, backed by a private
 * SharedPreferences file, and provides each terms-of-use query and set use case as a singleton.
 */
package com.gardatix.phoenix.termsofuselib.di

import android.content.Context
import com.gardatix.phoenix.termsofuselib.TermsOfUseInfo
import com.gardatix.phoenix.termsofuselib.TermsOfUseInfoImpl
import com.gardatix.phoenix.termsofuselib.usecase.QueryHomeNameCloudDeepLinkInvoked
import com.gardatix.phoenix.termsofuselib.usecase.QueryIsAgreementAccepted
import com.gardatix.phoenix.termsofuselib.usecase.QueryIsCloudDeepLinkInvoked
import com.gardatix.phoenix.termsofuselib.usecase.QueryIsCloudRelayAccepted
import com.gardatix.phoenix.termsofuselib.usecase.QueryIsSplashScreenInvoked
import com.gardatix.phoenix.termsofuselib.usecase.SetAgreementAccepted
import com.gardatix.phoenix.termsofuselib.usecase.SetCloudDeepLinkInvoked
import com.gardatix.phoenix.termsofuselib.usecase.SetCloudRelayAccepted
import com.gardatix.phoenix.termsofuselib.usecase.SetSplashScreenInvoked
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val termsOfUseLibModule = module {
    // Binding to the TermsOfUseInfo interface makes it resolvable by that type; androidContext()
    // only works once Koin has been started with an Android context.
    single<TermsOfUseInfo> {
        TermsOfUseInfoImpl(
            androidContext().getSharedPreferences(
                "TermsOfUseSharedPreferences",
                Context.MODE_PRIVATE
            )
        )
    }
    // Each get() is resolved from the parameter type that the use case's constructor declares;
    // each instance is created on first request and then reused.
    single { QueryIsAgreementAccepted(get()) }
    single { SetAgreementAccepted(get()) }
    single { QueryIsCloudRelayAccepted(get()) }
    single { SetCloudRelayAccepted(get()) }
    single { QueryIsCloudDeepLinkInvoked(get()) }
    single { SetCloudDeepLinkInvoked(get()) }
    single { QueryHomeNameCloudDeepLinkInvoked(get()) }
    single { QueryIsSplashScreenInvoked(get()) }
    single { SetSplashScreenInvoked(get()) }
}
