/*
 * Keeps the locally stored homes in step with the cloud account's device list, and clears
 * cloud-only homes when the access token turns blank. At boot, onBootUp adds two streams to the
 * inherited compositeDisposable. One combines a non-blank token, loaded member info and the splash
 * flag, and runs a one-shot merge pass in toCloudHomeList. The other watches the token and calls
 * removeCloudHomes when it is blank. The merge pass matches cloud devices to stored homes by
 * serial number and writes changed or new homes through insertUpdateHome. It then detaches,
 * deletes or reports homes the cloud no longer lists, and routes a sign-out when every stored home
 * is flagged or the cloud list is empty.
 */
package com.gardatix.phoenix.cloudhomelibskeletonlib.robot

import com.gardatix.phoenix.cloudhomelibskeletonlib.usecase.UpsertHomeByCloudData
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudMemberInfoModel
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryAccessToken
import com.gardatix.phoenix.cloudusermanagementlib.usecase.QueryCachedMemberInfo
import com.gardatix.phoenix.core.extension.isNotNull
import com.gardatix.phoenix.core.extension.isNull
import com.gardatix.phoenix.core.robot.BaseRobot
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.homelibskeleton.usecase.RemoveHome
import com.gardatix.phoenix.homelibskeleton.usecase.SetActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.UpsertHome
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import com.gardatix.phoenix.termsofuselib.usecase.QueryIsSplashScreenInvoked
import com.gardatix.phoenix.translations.CommonTranslations
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.functions.Function3
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Robot that holds the use cases, the background scheduler and the router dispatcher used by the
 * merge and removal passes; every subscription it starts runs on backgroundScheduler, and the
 * long-lived ones are added to compositeDisposable.
 */
class MergeHomeDataRobot(
        val queryHomes: QueryHomes,
        val queryCachedMemberInfo: QueryCachedMemberInfo,
        val upsertHome: UpsertHome,
        val removeHome: RemoveHome,
        val commonTranslations: CommonTranslations,
        val queryAccessToken: QueryAccessToken,
        val backgroundScheduler: Scheduler,
        val routingActionsDispatcher: RoutingActionsDispatcher<MobileRouter>,
        val queryActiveHome: QueryActiveHome,
        val setActiveHome: SetActiveHome,
        val upsertHomeByCloudData: UpsertHomeByCloudData,
        val queryIsSplashScreenInvoked: QueryIsSplashScreenInvoked
) : BaseRobot() {

    private var isForegroundFirstTime = false

    /**
     * Starts both reconciliation streams once at boot; nothing here waits for the other stream, so
     * a merge pass and a blank-token cleanup are never ordered against each other.
     */
    override fun onBootUp() {
        isForegroundFirstTime = true
        // combineLatest emits nothing until each of the three sources has emitted at least once,
        // then re-emits whenever any of them changes, and each emission calls toCloudHomeList with
        // the latest triple; blank tokens and the DEFAULT member info placeholder are filtered
        // out, so a merge needs both a signed-in token and real member data.
        compositeDisposable.add(
                Flowable.combineLatest(
                        queryAccessToken()
                                .filter { it.isNotBlank() },
                        queryCachedMemberInfo()
                                .filter { it !== CloudMemberInfoModel.DEFAULT },
                        queryIsSplashScreenInvoked(), Function3(this::toCloudHomeList)
                )
                        .subscribeOn(backgroundScheduler)
                        .subscribe(
                                {},
                                { Timber.e(it, "Error while merging home data") }
                        )
        )

        // Every token emission is checked here, so signing out (a blank token) triggers
        // removeCloudHomes; a non-blank token needs no action because the combined stream above
        // handles merging.
        compositeDisposable.add(
                queryAccessToken()
                        .map {
                            // removeCloudHomes is called inside map itself, so the 2000 ms delay
                            // further down only postpones the value reaching the empty subscriber,
                            // not the removal.
                            if (it.isBlank()) {
                                removeCloudHomes()
                            } else {
                                //no actions here
                            }
                        }
                        .subscribeOn(backgroundScheduler)
                        .delay(2000, TimeUnit.MILLISECONDS)
                        .subscribe(
                                {},
                                { Timber.e(it, "Error while removing cloud home") }
                        )
        )
    }

    /**
     * Runs one merge pass against a single snapshot of the stored homes: cloud devices update or
     * add homes first, then stored homes that still carry a cloud id but are missing from the
     * cloud list are handled, and finally a sign-out may be routed. The result is Unit, so the
     * combined stream only drives side effects.
     */
    private fun toCloudHomeList(
            token: String,
            cloudMemberInfoModel: CloudMemberInfoModel,
            isSplashScreenInvoke: Boolean
    ) {
        Timber.d("cloudMemberInfoModel => $cloudMemberInfoModel")
        // The pass is built on queryHomes() followed by firstOrError(), so only the first emitted
        // list is processed per call; later emissions of that query, including ones caused by the
        // writes this pass makes, do not rerun the body.
        compositeDisposable.add(
                queryHomes()
                        .map { homes ->
                            Timber.d("Homes => $homes")
                            // An empty cloud device list skips this loop entirely and leaves only
                            // the removal and sign-out checks below.
                            cloudMemberInfoModel.cloudDeviceModelList.forEach { cloudDeviceModel ->
                                val home = homes.firstOrNull { it.serialNumber == cloudDeviceModel.serialNumber }
                                if (home != null) {
                                    // The copy keeps every locally entered field and replaces only
                                    // the three cloud fields: reachability status, cloud remote id
                                    // and cloud port.
                                    val updatedHome = Home(
                                            home.id,
                                            home.friendlyNameOrLocation,
                                            home.password,
                                            home.localIpAddressOrHostname,
                                            home.remoteIpAddressOrHostname,
                                            home.remotePort,
                                            home.localPort,
                                            home.systemName,
                                            home.dealerName,
                                            home.dealerPhone,
                                            home.dealerEmail,
                                            home.latitude,
                                            home.longitude,
                                            home.primaryImageKey,
                                            home.pyngUUID,
                                            home.serialNumber,
                                            home.macAddress,
                                            cloudDeviceModel.status,
                                            cloudDeviceModel.cloudRemoteId,
                                            cloudDeviceModel.cloudPort
                                    )
                                    // Equality of the rebuilt home with the stored one means none
                                    // of the three cloud fields changed, so no write is issued and
                                    // no extra database work happens for an unchanged device.
                                    if (updatedHome == home) {
                                        Timber.d("A home with same values is already in the DB, do nothing.")
                                    } else {
                                        Timber.d("Add home $home to db")
                                        // The write goes through insertUpdateHome, which picks the
                                        // use case based on whether an active home exists; it runs
                                        // as its own subscription, so this loop does not wait for
                                        // it.
                                        insertUpdateHome(
                                                Home(
                                                        home.id,
                                                        home.friendlyNameOrLocation,
                                                        home.password,
                                                        home.localIpAddressOrHostname,
                                                        home.remoteIpAddressOrHostname,
                                                        home.remotePort,
                                                        home.localPort,
                                                        home.systemName,
                                                        home.dealerName,
                                                        home.dealerPhone,
                                                        home.dealerEmail,
                                                        home.latitude,
                                                        home.longitude,
                                                        home.primaryImageKey,
                                                        home.pyngUUID,
                                                        home.serialNumber,
                                                        home.macAddress,
                                                        cloudDeviceModel.status,
                                                        cloudDeviceModel.cloudRemoteId,
                                                        cloudDeviceModel.cloudPort
                                                )
                                        )
                                    }
                                } else {
                                    // No stored home has this serial number, so a new home is
                                    // built purely from the cloud device.
                                    Timber.d("Received a CLOUD HOME")
                                    // The new home has id 0, blank address, password and dealer
                                    // fields, null ports and zero coordinates; only the name,
                                    // serial, MAC address and cloud fields come from the device.
                                    // The blank address and password fields are what later passes
                                    // use to recognise it as a cloud-only home.
                                    val updatedHome = Home(
                                            id = 0,
                                            friendlyNameOrLocation = cloudDeviceModel.deviceName,
                                            password = "",
                                            localIpAddressOrHostname = "",
                                            remoteIpAddressOrHostname = "",
                                            remotePort = null,
                                            localPort = null,
                                            systemName = "",
                                            dealerName = "",
                                            dealerPhone = "",
                                            dealerEmail = "",
                                            latitude = 0f,
                                            longitude = 0f,
                                            primaryImageKey = "",
                                            pyngUUID = null,
                                            serialNumber = cloudDeviceModel.serialNumber,
                                            macAddress = cloudDeviceModel.macAddress,
                                            cloudReachabilityStatus = cloudDeviceModel.status,
                                            cloudRemoteId = cloudDeviceModel.cloudRemoteId,
                                            cloudPort = cloudDeviceModel.cloudPort
                                    )
                                    if (updatedHome == home) {
                                        Timber.d("A home with same values is already in the DB, do nothing.")
                                    } else {
                                        Timber.d("Add home $updatedHome to db")
                                        insertUpdateHome(
                                                Home(
                                                        id = 0,
                                                        friendlyNameOrLocation = cloudDeviceModel.deviceName,
                                                        password = "",
                                                        localIpAddressOrHostname = "",
                                                        remoteIpAddressOrHostname = "",
                                                        remotePort = null,
                                                        localPort = null,
                                                        systemName = "",
                                                        dealerName = "",
                                                        dealerPhone = "",
                                                        dealerEmail = "",
                                                        latitude = 0f,
                                                        longitude = 0f,
                                                        primaryImageKey = "",
                                                        pyngUUID = null,
                                                        serialNumber = cloudDeviceModel.serialNumber,
                                                        macAddress = cloudDeviceModel.macAddress,
                                                        cloudReachabilityStatus = cloudDeviceModel.status,
                                                        cloudRemoteId = cloudDeviceModel.cloudRemoteId,
                                                        cloudPort = cloudDeviceModel.cloudPort
                                                )
                                        )
                                    }
                                }
                            }

                            // associateBy keys devices by serial number for the membership test
                            // below; with duplicate serials, the last device wins, which does not
                            // matter here because only the presence of the key is checked.
                            val cloudDeviceModelListMap = cloudMemberInfoModel.cloudDeviceModelList
                                    .associateBy { it.serialNumber }

                            // A stored home is flagged when its serial number is absent from the
                            // cloud list and its cloudRemoteId is non-blank. For example, with
                            // stored homes A (serial S1, remote id "r1") and B (serial S2, remote
                            // id null) and a cloud list holding only S3, only A is flagged; B was
                            // never linked to the cloud.
                            val requireToDeleteHomes = homes.filter { needToRemoveHome ->
                                needToRemoveHome.serialNumber.let {
                                    cloudDeviceModelListMap[it].isNull()
                                } && (needToRemoveHome.cloudRemoteId?.isNotBlank() == true)
                            }
                            // A flagged home with blank local address, remote address and password
                            // holds no local configuration, so it is either deleted or reported.
                            // Any other flagged home keeps its local setup and only loses its
                            // cloud link.
                            requireToDeleteHomes.forEach { requireDeletHome ->
                                if (requireDeletHome.localIpAddressOrHostname.isBlank()
                                        && requireDeletHome.remoteIpAddressOrHostname.isBlank()
                                        && requireDeletHome.password.isBlank()
                                ) {
                                    // Outside the splash flow the cloud-only home is deleted
                                    // directly. While the splash screen is invoked, the home is
                                    // not deleted in this pass; the user gets a popup instead.
                                    if (!isSplashScreenInvoke) {
                                        deleteHome(requireDeletHome.id)
                                    } else {
                                        // dispatch runs the block with the MobileRouter as
                                        // receiver; binding it to a named value lets the button
                                        // action closure below call the same router after the
                                        // popup has been built.
                                        routingActionsDispatcher.dispatch { val mobileRouter = this
                                            mobileRouter.closePopup()
                                            // Any open popup is closed first, so only this
                                            // revoked-access message is shown. Its OK button sends
                                            // the user to the home switcher when the snapshot held
                                            // MIN_MULTIPLE_HOME or more homes, or to the landing
                                            // screen otherwise; the count includes the flagged
                                            // home itself, since it was not deleted on this path.
                                            mobileRouter.showPopupMessage(
                                                    PopupMessage(
                                                            title = commonTranslations.cloudrelayRevoked(),
                                                            leftButton = PopupMessageButton.RegularPopupMessageButton(
                                                                    title = commonTranslations.ok(),
                                                                    action = {
                                                                        mobileRouter.closePopup()
                                                                        if (!homes.isNullOrEmpty() && homes.size >= MIN_MULTIPLE_HOME) {
                                                                            Timber.d("More than one home, route to home switcher.")
                                                                            mobileRouter.showHomeSwitcherImmediate()
                                                                        } else {
                                                                            mobileRouter.showLandingScreen()
                                                                        }
                                                                    }
                                                            )
                                                    )
                                            )
                                        }
                                    }
                                } else {
                                    if (requireDeletHome.cloudRemoteId.isNotNull()) {
                                        // Rewriting the home with reachability false and both the
                                        // cloud remote id and port set to null detaches it from
                                        // the cloud but keeps every local field. Because the cloud
                                        // id becomes null, the filter above will not flag this
                                        // home again on later passes.
                                        upsertHome(
                                                Home(
                                                        id = requireDeletHome.id,
                                                        friendlyNameOrLocation = requireDeletHome.friendlyNameOrLocation,
                                                        password = requireDeletHome.password,
                                                        localIpAddressOrHostname = requireDeletHome.localIpAddressOrHostname,
                                                        remoteIpAddressOrHostname = requireDeletHome.remoteIpAddressOrHostname,
                                                        remotePort = requireDeletHome.remotePort,
                                                        localPort = requireDeletHome.localPort,
                                                        systemName = requireDeletHome.systemName,
                                                        dealerName = requireDeletHome.dealerName,
                                                        dealerPhone = requireDeletHome.dealerPhone,
                                                        dealerEmail = requireDeletHome.dealerEmail,
                                                        latitude = requireDeletHome.latitude,
                                                        longitude = requireDeletHome.longitude,
                                                        primaryImageKey = requireDeletHome.primaryImageKey,
                                                        pyngUUID = requireDeletHome.pyngUUID,
                                                        serialNumber = requireDeletHome.serialNumber,
                                                        macAddress = requireDeletHome.macAddress,
                                                        cloudReachabilityStatus = false,
                                                        cloudRemoteId = null,
                                                        cloudPort = null
                                                )
                                        ).subscribe(
                                                {},
                                                { Timber.e("Error performing cloud data merge") }
                                        )
                                    } else {
                                        Timber.d("No need to update the home data")
                                    }
                                }
                            }

                            // A sign-out is routed only when at least one home was flagged, and
                            // either every stored home was flagged or the cloud device list is
                            // empty. For example, 3 stored homes with 3 flagged sign out; 3 stored
                            // with 1 flagged and a non-empty cloud list do not.
                            if (requireToDeleteHomes.isNotEmpty()
                                    && (requireToDeleteHomes.size == homes.size || cloudDeviceModelListMap.isEmpty())) {
                                // The sign-out is dispatched to the router after the deletes and
                                // upserts above have only been started, so it does not wait for
                                // their subscriptions to finish.
                                routingActionsDispatcher.dispatch { val mobileRouter = this
                                    Timber.d("Before signing out: requireToDeleteHomes = $requireToDeleteHomes " +
                                            "homes = $homes " +
                                            "cloudDeviceModelListMap.isEmpty() = ${cloudDeviceModelListMap.isEmpty()}")
                                    mobileRouter.signOutCloudUser()
                                }
                            }
                        }
                        .firstOrError()
                        .toFlowable()
                        .subscribeOn(backgroundScheduler)
                        .subscribe(
                                {},
                                { Timber.e(it, "Error while merging home data") }
                        )
        )
        isForegroundFirstTime = false
    }

    /**
     * Runs when the token goes blank and deletes, from one snapshot of the stored homes, every
     * home whose local and remote addresses are both empty, meaning it was created from cloud
     * data. Unlike the merge pass, the password is not part of this test.
     */
    private fun removeCloudHomes() {
        compositeDisposable.add(
                queryHomes()
                        .map { homes ->
                            Timber.d("removeCloudHomes invoked with homes = $homes")
                            val homesToDelete = homes.filter {
                                it.localIpAddressOrHostname.isEmpty()
                                        && it.remoteIpAddressOrHostname.isEmpty()
                            }
                            Timber.d("homesToDelete = $homesToDelete")
                            // map is used only for its side effect here: each deleteHome call
                            // starts its own independent subscription, and the resulting list is
                            // discarded.
                            homesToDelete.map {
                                deleteHome(it.id)
                            }
                        }
                        .firstOrError()
                        .toFlowable()
                        .subscribeOn(backgroundScheduler)
                        .subscribe(
                                {},
                                { Timber.e(it, "Error while querying available homes") }
                        )
        )
    }

    /**
     * Removes one home while keeping an active home set where possible. It reads the active home
     * once; if that home is the one being removed, it switches the active home first, and andThen
     * guarantees removeHome starts only after that step completes. For example, with home ids [4,
     * 7, 9], active 7 and homeId 7, setActiveHome(4) runs and then removeHome(7).
     */
    private fun deleteHome(
            homeId: Int
    ) {
        Timber.d("deleteHome received homeId ===$homeId")
        compositeDisposable.add(
                queryActiveHome()
                        .firstOrError()
                        .flatMapCompletable { home ->
                            if (home.id == homeId) {
                                // With more than one home, the first other listed home is made
                                // active before removal. With one home, it is removed with no
                                // replacement set.
                                queryHomes()
                                        .firstOrError()
                                        .flatMapCompletable {
                                            // With exactly one stored home there is nothing to
                                            // switch to, so the removal below leaves no active
                                            // home.
                                            if (it.isNotEmpty() && it.size > 1) {
                                                // Picks the first listed home with a different id;
                                                // with more than one home and distinct ids, such a
                                                // home always exists, so first does not throw here.
                                                val nextHome = it.first { other -> other.id != homeId }
                                                Timber.d("setting active home to ${nextHome.id}")
                                                setActiveHome(
                                                        nextHome.id
                                                )
                                            } else {
                                                Completable.complete()
                                            }
                                        }
                            } else {
                                // The home being removed is not the active one, so the active
                                // selection is left untouched and the removal proceeds directly.
                                Completable.complete()
                            }
                        }
                        .andThen(removeHome(homeId))
                        .subscribeOn(backgroundScheduler)
                        .subscribe(
                                {},
                                { Timber.e(it, "Error while deleting an empty home") }
                        )
        )
    }

    /**
     * Writes a merged home, reading the active home once to pick the path: when an active home
     * exists, the write goes through upsertHomeByCloudData; otherwise plain upsertHome is used.
     */
    private fun insertUpdateHome(
            home: Home
    ) {
        Timber.d("insertUpdateHome received home ===$home")
        compositeDisposable.add(
                queryActiveHome()
                        .firstOrError()
                        .map { activeHome ->
                            if (activeHome.isNotEmpty) {
                                // Both branches subscribe to the write inside map, so the write
                                // starts as a separate subscription and errors in it are only
                                // logged. The outer stream just carries the result of the active
                                // home query.
                                upsertHomeByCloudData(
                                        home
                                ).subscribe(
                                        {},
                                        { Timber.e("Error performing cloud data merge") }
                                )
                            } else {
                                upsertHome(
                                        home
                                ).subscribe(
                                        {},
                                        { Timber.e("Error performing cloud data merge") }
                                )
                            }
                        }
                        .toFlowable()
                        .subscribeOn(backgroundScheduler)
                        .subscribe(
                                {},
                                { Timber.e(it, "Error while active home query") }
                        )
        )
    }
}

/**
 * Threshold on the snapshot size at which the revoked-access popup routes to the home switcher
 * instead of the landing screen; with 2, any account holding two or more homes gets the switcher.
 */
private const val MIN_MULTIPLE_HOME: Int = 2
