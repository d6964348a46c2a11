/*
 * Registers the cloud user-management use cases and two robots as Koin singletons. Most use cases
 * take a single userManagementAction that Koin resolves by type from the wider graph, while
 * QueryMemberInfoWithRetry wraps the QueryMemberInfo registered here. The robots combine several
 * query and refresh dependencies with a scheduler and router dispatcher looked up by string
 * qualifier.
 */
package com.gardatix.phoenix.cloudusermanagementlib.di

import com.gardatix.phoenix.cloudusermanagementlib.robot.CloudAccessTokenRefreshRobot
import com.gardatix.phoenix.cloudusermanagementlib.robot.CloudErrorHandlerRobot
import com.gardatix.phoenix.cloudusermanagementlib.usecase.DeleteMemberAccount
import com.gardatix.phoenix.cloudusermanagementlib.usecase.InitializeAccount
import com.gardatix.phoenix.cloudusermanagementlib.usecase.QueryCachedMemberInfo
import com.gardatix.phoenix.cloudusermanagementlib.usecase.QueryCurrentUserInfo
import com.gardatix.phoenix.cloudusermanagementlib.usecase.QueryMemberInfo
import com.gardatix.phoenix.cloudusermanagementlib.usecase.QueryMemberInfoWithRetry
import com.gardatix.phoenix.cloudusermanagementlib.usecase.QueryMemberListForHome
import com.gardatix.phoenix.cloudusermanagementlib.usecase.RemoveMemberAccount
import com.gardatix.phoenix.cloudusermanagementlib.usecase.SendMemberInvite
import com.gardatix.phoenix.cloudusermanagementlib.usecase.SignoutFromAllAccounts
import com.gardatix.phoenix.cloudusermanagementlib.usecase.UpdateCloudUserDisplayName
import com.gardatix.phoenix.cloudusermanagementlib.usecase.UpdateMemberRole

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Each single is built lazily on first request and then shared, so every consumer in one Koin
 * context gets the same instance.
 */
val cloudUserManagementLibModule = module {
    single {
        QueryMemberInfo(
            userManagementAction = get()
        )
    }

    // Because QueryMemberInfo is a single, the retry wrapper and any direct user of
    // QueryMemberInfo share one underlying object.
    single {
        QueryMemberInfoWithRetry(
            queryMemberInfo = get()
        )
    }

    single {
        QueryCurrentUserInfo(
            userManagementAction = get()
        )
    }

    single {
        SendMemberInvite(
            userManagementAction = get()
        )
    }

    single {
        SignoutFromAllAccounts(
            userManagementAction = get()
        )
    }

    single {
        UpdateMemberRole(
            userManagementAction = get()
        )
    }

    single {
        QueryMemberListForHome(
            userManagementAction = get()
        )
    }

    single {
        DeleteMemberAccount(
            userManagementAction = get()
        )
    }

    single {
        RemoveMemberAccount(
            userManagementAction = get()
        )
    }

    single {
        InitializeAccount(
            userManagementAction = get()
        )
    }

    single {
        UpdateCloudUserDisplayName(
            userManagementAction = get()
        )
    }


    // Unqualified get() calls resolve by parameter type. The named lookups must match a registered
    // qualifier exactly, including spaces and case, or resolution fails when the robot is first
    // requested.
    single {
        CloudAccessTokenRefreshRobot(
            queryAccessToken = get(),
            queryCloudConfigured = get(),
            queryIfAccessTokenExpired = get(),
            queryMemberInfo = get(),
            queryActiveHome = get(),
            refreshToken = get(),
            backgroundScheduler = get(named("BACKGROUND_SCHEDULER")),
            mobileRoutingActionsDispatcher = get(named("Mobile router dispatcher"))
        )
    }

    // Unlike the token-refresh robot, this one resolves the "Main router dispatcher" qualifier
    // rather than "Mobile router dispatcher", so the two robots route through different
    // dispatchers.
    single {
        CloudErrorHandlerRobot(
            queryAccessToken = get(),
            queryActiveHome = get(),
            queryCloudErrorForUserAction = get(),
            queryReachabilityState = get(),
            backgroundScheduler = get(named("BACKGROUND_SCHEDULER")),
            routingActionsDispatcher = get(named("Main router dispatcher"))
        )
    }

    // Koin resolves definitions lazily, so placing this after the robots does not affect which
    // dependencies they can obtain.
    single {
        QueryCachedMemberInfo(
            userManagementAction = get()
        )
    }
}
