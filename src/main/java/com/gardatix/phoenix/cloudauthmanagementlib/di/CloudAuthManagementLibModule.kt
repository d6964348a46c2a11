/*
 * Registers four authentication use cases with Koin as singletons, taking their dependencies from
 * definitions that other loaded modules must supply.
 */
package com.gardatix.phoenix.cloudauthmanagementlib.di

import android.content.Context

import com.gardatix.phoenix.cloudauthmanagementlib.usecase.QueryAccountConfiguredState
import com.gardatix.phoenix.cloudauthmanagementlib.usecase.QueryIfAccessTokenExpired
import com.gardatix.phoenix.cloudauthmanagementlib.usecase.RefreshAccessToken
import com.gardatix.phoenix.cloudauthmanagementlib.usecase.SignOutMember
import com.gardatix.phoenix.cloudrelaylib.source.AccessTokenActions
import com.gardatix.phoenix.cloudrelaylib.source.CloudUserAuthAction

import org.koin.dsl.module

/**
 * Each single is built lazily on first request and then shared, so a missing AccessTokenActions,
 * CloudUserAuthAction or Context definition fails only when that use case is first resolved.
 */
val cloudAuthManagementLibModule = module {
        // region [ Use Case ]
        single { QueryAccountConfiguredState(get<AccessTokenActions>()) }
        // Needs no injected dependencies.
        single { SignOutMember() }
        single { QueryIfAccessTokenExpired(get<AccessTokenActions>()) }
        single { RefreshAccessToken(get<Context>(), get<CloudUserAuthAction>()) }
        // endregion [ Use Case ]
}
