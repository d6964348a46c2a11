/*
 * Declares the sign-in, user-detail, silent token refresh and sign-out actions that an
 * authentication backend supplies, each driven by a config model.
 */
package com.gardatix.phoenix.cloudrelaylib.source

import com.gardatix.phoenix.cloudrelaylib.model.CloudAuthConfigModel
import com.gardatix.phoenix.cloudrelaylib.model.CloudMsalResultCode
import com.gardatix.phoenix.cloudrelaylib.model.CloudRefreshAccessTokenConfigModel

import io.reactivex.Single

interface CloudUserAuthAction{
    fun showSignInPage(cloudAuthConfigModel: CloudAuthConfigModel)
    fun showChangeUserDetailPage(cloudAuthConfigModel: CloudAuthConfigModel)
    /**
     * Only this action reports back, as a single CloudMsalResultCode, while the others return
     * nothing.
     */
    fun refreshAccessTokenSilent(cloudAuthConfigModel: CloudRefreshAccessTokenConfigModel): Single<CloudMsalResultCode>
    fun signOut(cloudAuthConfigModel: CloudAuthConfigModel)
}
