/*
 * Registers two Koin singletons, UpsertHomeByCloudData and MergeHomeDataRobot. The robot takes
 * twelve dependencies resolved by explicit type, two of them by qualifier. One of these is the
 * UpsertHomeByCloudData instance declared just above.
 */
package com.gardatix.phoenix.cloudhomelibskeletonlib.di

import com.gardatix.phoenix.cloudhomelibskeletonlib.robot.MergeHomeDataRobot
import com.gardatix.phoenix.cloudhomelibskeletonlib.usecase.UpsertHomeByCloudData
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryAccessToken
import com.gardatix.phoenix.cloudusermanagementlib.usecase.QueryCachedMemberInfo
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.homelibskeleton.usecase.RemoveHome
import com.gardatix.phoenix.homelibskeleton.usecase.SetActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.UpsertHome
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.termsofuselib.usecase.QueryIsSplashScreenInvoked
import com.gardatix.phoenix.translations.CommonTranslations

import io.reactivex.Scheduler

import org.koin.core.qualifier.named
import org.koin.dsl.module

internal val cloudHomelibskeletonLibModule = module {

    // The argument type is inferred from the constructor, and being a single, this one instance is
    // what the robot receives.
    single { UpsertHomeByCloudData(get()) }

    single {
        // Arguments are positional and must follow the constructor's order. Koin fails at
        // resolution unless definitions exist under exactly these qualifier strings.
        MergeHomeDataRobot(
            get<QueryHomes>(),
            get<QueryCachedMemberInfo>(),
            get<UpsertHome>(),
            get<RemoveHome>(),
            get<CommonTranslations>(),
            get<QueryAccessToken>(),
            get<Scheduler>(named("BACKGROUND_SCHEDULER")),
            get<RoutingActionsDispatcher<MobileRouter>>(named("Main router dispatcher")),
            get<QueryActiveHome>(),
            get<SetActiveHome>(),
            get<UpsertHomeByCloudData>(),
            get<QueryIsSplashScreenInvoked>()
        )
    }
}
