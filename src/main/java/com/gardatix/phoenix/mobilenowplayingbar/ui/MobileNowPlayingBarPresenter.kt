/*
 * Phone version of the now-playing bar presenter. It hands its three query use cases unchanged to
 * the shared NowPlayingBarPresenter and changes only toggleRoom.
 */
package com.gardatix.phoenix.mobilenowplayingbar.ui

import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.nowplayingbar.ui.NowPlayingBarPresenter
import com.gardatix.phoenix.nowplayingbar.usecase.QueryNowPlayingInfo

import timber.log.Timber

class MobileNowPlayingBarPresenter(
    queryNowPlayingInfo: QueryNowPlayingInfo,
    queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay,
    queryIsSubsystemHidden: QueryIsSubsystemHidden
) : NowPlayingBarPresenter(queryNowPlayingInfo, queryIsPyngReadyWithDelay, queryIsSubsystemHidden) {

    override fun toggleRoom(){
        // Only logs a warning through Timber and returns, so a call here leaves the room state as
        // it was.
        Timber.w("cannot call toggleRoom in phone APK")
    }
}
