/*
 * Declares the stored consent and launch flags. Each flag has a reactive reader and a Completable
 * writer, and the cloud deep link writer also stores a home name that is read back separately.
 */
package com.gardatix.phoenix.termsofuselib

import io.reactivex.Completable
import io.reactivex.Flowable

interface TermsOfUseInfo {
    fun isAgreementAccepted(): Flowable<Boolean>
    fun setAgreementAccepted(isAccepted: Boolean): Completable

    fun isCloudRelayAccepted(): Flowable<Boolean>
    fun setCloudRelayAccepted(isAccepted: Boolean): Completable

    fun isCloudDeepLinkInvoke(): Flowable<Boolean>
    fun setCloudDeepLinkInvoke(isDeepLinkInvoke: Boolean, homeName: String): Completable
    fun getHomeNameCloudDeepLinkInvoke(): Flowable<String>

    fun isSplashScreenInvoke(): Flowable<Boolean>
    fun setSplashScreenInvoke(isSplashScreenInvoke: Boolean): Completable
}
