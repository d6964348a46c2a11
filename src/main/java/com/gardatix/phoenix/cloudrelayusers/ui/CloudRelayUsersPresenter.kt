/*
 * Drives the cloud relay users screen by turning data streams into actions that write into a
 * mutable CloudRelayUsersViewState, each handed to query(). Two pipelines combine the cloud-linked
 * homes with the active home to build the home carousel, and combine one selected home with its
 * members, the current user, connection locality and the cloud device model to fill the screen.
 * The per-home pipeline is wrapped in a Flowable and pushed through homeActionPublisher, whose
 * switchMap drops the previous pipeline whenever a new one is published. Switching homes re-points
 * cloudHome to the chosen index and starts two extra subscriptions that feed the name, role and
 * member publishers, which onStart maps into further view-state actions.
 */
package com.gardatix.phoenix.cloudrelayusers.ui

import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudCurrentUserModel
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudDeviceModel
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudMemberModel
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryCloudDeviceModel
import com.gardatix.phoenix.cloudrelayusers.ui.multihome.CloudRelayMultiHomeViewModel
import com.gardatix.phoenix.cloudusermanagementlib.usecase.QueryCachedMemberInfo
import com.gardatix.phoenix.cloudusermanagementlib.usecase.QueryCurrentUserInfo
import com.gardatix.phoenix.cloudusermanagementlib.usecase.QueryMemberListForHome
import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.networklibskeleton.usecase.QueryIsConnectionLocal
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function5
import io.reactivex.processors.BehaviorProcessor
import timber.log.Timber

class CloudRelayUsersPresenter constructor(
    private val queryActiveHome: QueryActiveHome,
    private val queryHomes: QueryHomes,
    private val queryMemberListForHome: QueryMemberListForHome,
    private val queryCurrentUserInfo: QueryCurrentUserInfo,
    private val queryIsConnectionLocal: QueryIsConnectionLocal,
    private val queryCachedMemberInfo: QueryCachedMemberInfo,
    private val queryCloudDeviceModel: QueryCloudDeviceModel
) : BasePresenter<CloudRelayUsersContract.View, CloudRelayUsersViewState, MobileRouter>(),
    CloudRelayUsersContract.Presenter {

    /**
     * Both start already disposed, so the first dispose() in onMultiHomeImageSwitched or onDestroy
     * does nothing harmful.
     */
    private var currentUserRoleDisposable: Disposable = Disposables.disposed()
    private var accountViewModelsDisposable: Disposable = Disposables.disposed()

    /**
     * Behavior processors hold their latest value, so the mappers subscribed in onStart still
     * receive a value pushed just before they subscribe.
     */
    private val currentUserNamePublisher: BehaviorProcessor<String> = BehaviorProcessor.create()
    private val currentUserRolePublisher: BehaviorProcessor<String> = BehaviorProcessor.create()
    private val accountViewModelsPublisher: BehaviorProcessor<List<CloudMemberModel>> = BehaviorProcessor.create()
    /**
     * Carries whole pipelines rather than values, so that switchMap in onStart can replace the
     * running per-home pipeline.
     */
    private val homeActionPublisher: BehaviorProcessor<Flowable<(CloudRelayUsersViewState) -> Unit>> = BehaviorProcessor.create()

    // Only homes that are linked to the cloud
    private val cloudHomes: Flowable<List<Home>> = queryHomes().map { homes -> homes.filter { !it.cloudRemoteId.isNullOrBlank() } }.shareReplayLatest()
    /**
     * A var because onMultiHomeImageSwitched rebinds it to another index; empty lists are filtered
     * out so that it[0] never fails.
     */
    private var cloudHome: Flowable<Home> = cloudHomes.filter { it.isNotEmpty() }.map { it[0] }.shareReplayLatest()

    /**
     * Every field starts empty or at a default and is filled only once the pipelines started in
     * onStart emit.
     */
    override fun initialViewState(): CloudRelayUsersViewState {
        return CloudRelayUsersViewState(
            -1,
            "",
            "",
            "",
            "",
            mutableListOf(),
            "",
            "",
            0,
            false,
            listOf()
        )
    }

    override fun onStart() {
        // Every cached-member emission runs updateViewState again, which replaces the per-home
        // pipeline with a fresh one.
        addDisposable(queryCachedMemberInfo().map { updateViewState() }.subscribeOn(backgroundScheduler)
            .subscribe({}, { Timber.e(it, "Error while fetching cached member info") }))

        // A failing home pipeline is logged and dropped, so later home switches still get through.
        query(homeActionPublisher.switchMap { it.doOnError(::logError).onErrorResumeNext(Flowable.empty()) })

        // combineLatest waits until both the cloud home list and the active home have emitted,
        // then rebuilds the carousel on every change of either.
        query(Flowable.combineLatest(
            cloudHomes,
            queryActiveHome(),
            BiFunction(this::toViewStateAction)
        ))

        // Only onMultiHomeImageSwitched feeds this processor and the role processor below, so
        // before any switch these mappers emit nothing.
        query(currentUserNamePublisher.observeOn(backgroundScheduler).map { s ->
            { vs: CloudRelayUsersViewState ->
                vs.currentUserName = s
            }
        })

        query(currentUserRolePublisher.observeOn(backgroundScheduler).map { s ->
            { vs: CloudRelayUsersViewState ->
                vs.currentUserRole = s
            }
        })

        // Overwrites the accountViewModels written by the per-home pipeline with the member list
        // of the home chosen by index.
        query(accountViewModelsPublisher.observeOn(backgroundScheduler).map { cloudMemberModels ->
            { vs: CloudRelayUsersViewState ->
                vs.accountViewModels = getAccountViewModel(cloudMemberModels)
            }
        })
    }

    /**
     * Builds the per-home pipeline from whatever cloudHome is at call time, so cloudHome must be
     * set before this runs.
     */
    private fun updateViewState() {
        val action = cloudHome.switchMap { activeHome ->
            activeHome.serialNumber?.let { s ->
                Flowable.combineLatest(
                    activeHome.asFlowable(),
                    queryMemberListForHome(s),
                    queryCurrentUserInfo(),
                    queryIsConnectionLocal(),
                    queryCloudDeviceModel(s),
                    Function5(this::toViewStateAction)
                )
            } ?: let {
                // The let receiver is the presenter, so it here refers to the presenter's
                // five-argument toViewStateAction; a home without a serial number gets no members,
                // an empty user and device model, and isConnectionLocal true.
                Flowable.combineLatest(
                    activeHome.asFlowable(),
                    listOf<CloudMemberModel>().asFlowable(),
                    CloudCurrentUserModel.EMPTY.asFlowable(),
                    true.asFlowable(),
                    CloudDeviceModel.EMPTY.asFlowable(),
                    Function5(it::toViewStateAction)
                )
            }
        }

        // Publishing makes the switchMap in onStart dispose the prior per-home pipeline.
        homeActionPublisher.onNext(action)
    }

    /**
     * position indexes the cloud home list; for example, with 2 cloud homes and position 2, the
     * filter below drops every list, so the per-home pipeline never emits while role and members
     * fall back to empty defaults.
     */
    override fun onMultiHomeImageSwitched(position: Int) {
        this.currentUserRoleDisposable.dispose()
        // cloudHome is reassigned before updateViewState so that the new pipeline reads the
        // selected home.
        this.cloudHome = cloudHomes.filter { it.isNotEmpty() && it.size > position }.map { it[position] }.shareReplayLatest()
        this.updateViewState()

        val roleFlowable = this.cloudHomes.switchMap { homes ->
            when {
                // A home without a serial number falls back to CloudDeviceModel.EMPTY instead of
                // querying.
                homes.isNotEmpty() && homes.size > position -> homes[position].serialNumber?.let { queryCloudDeviceModel(it) }
                    ?: CloudDeviceModel.EMPTY.asFlowable()
                else -> CloudDeviceModel.EMPTY.asFlowable()
            }
        }.subscribeOn(backgroundScheduler).subscribe({
            // The role and user name of the selected home reach the view state through the
            // publishers mapped in onStart.
            this.currentUserRolePublisher.onNext(it.role)
            this.currentUserNamePublisher.onNext(it.userName)
        }, { Timber.e(it, "Error while fetching cloud device model") })

        // Kept so that the next switch or onDestroy can stop this subscription; it is not passed
        // to addDisposable.
        this.currentUserRoleDisposable = roleFlowable

        this.accountViewModelsDisposable.dispose()

        val accountViewModelsFlowable = this.cloudHomes.switchMap { homes ->
            when {
                homes.isNotEmpty() && homes.size > position -> homes[position].serialNumber?.let { queryMemberListForHome(it) }
                    ?: arrayListOf<CloudMemberModel>().asFlowable()
                else -> arrayListOf<CloudMemberModel>().asFlowable()
            }
        }.subscribeOn(backgroundScheduler).subscribe({ this.accountViewModelsPublisher.onNext(it) }, { Timber.e(it, "Error while fetching member list") })

        this.accountViewModelsDisposable = accountViewModelsFlowable
    }

    /**
     * The two switch subscriptions are disposed here by hand because they are not tracked by the
     * base presenter's disposables.
     */
    override fun onDestroy() {
        Timber.i("Disposing the disposables")
        this.currentUserRoleDisposable.dispose()
        this.accountViewModelsDisposable.dispose()
        super.onDestroy()
    }

    /**
     * Marks a carousel entry as active by comparing home ids, and uses an empty serial number when
     * the home has none.
     */
    private fun toViewStateAction(
        homes: List<Home>,
        activeHome: Home
    ): (CloudRelayUsersViewState) -> Unit {
        return {
            it.multiHomeViewModels = homes.map { home ->
                CloudRelayMultiHomeViewModel(
                    homeId = home.id,
                    title = home.friendlyNameOrLocation,
                    imageKey = home.primaryImageKey,
                    isActive = home.id == activeHome.id,
                    serialNumber = home.serialNumber ?: ""
                )
            }
        }
    }

    /**
     * Runs for every combined emission, rewriting all home-level fields at once.
     */
    private fun toViewStateAction(
        home: Home,
        userList: List<CloudMemberModel>,
        currentUser: CloudCurrentUserModel,
        isConnectionLocal: Boolean,
        cloudDeviceModel: CloudDeviceModel
    ): (CloudRelayUsersViewState) -> Unit {
        return {
            it.homeId = home.id
            it.imageKey = home.primaryImageKey
            it.serialNumber = home.serialNumber ?: ""
            it.houseName = home.friendlyNameOrLocation
            it.deviceId = cloudDeviceModel.deviceId
            // Mutates the passed user model so that both the role and the user name shown come
            // from the cloud device model rather than from the current-user query.
            currentUser.role = cloudDeviceModel.role
            it.accountViewModels = getAccountViewModel(userList)
            it.currentUserName = cloudDeviceModel.userName
            it.currentUserRole = currentUser.role
            it.isConnectionLocal = isConnectionLocal
        }
    }

    /**
     * A null or empty list yields an empty list, and members for which isAnyEmpty() is true are
     * skipped; for example, 3 members with one empty gives 2 entries.
     */
    private fun getAccountViewModel(userList: List<CloudMemberModel>?): MutableList<CloudRelayUsersViewModel> {
        val accountViewModelList: MutableList<CloudRelayUsersViewModel> =
            mutableListOf()
        if (userList != null && userList.isNotEmpty()) {
            userList.forEach { cloudMemberModel ->
                if (!cloudMemberModel.isAnyEmpty()) {
                    // The email fills both the first and the third constructor argument.
                    accountViewModelList.add(
                        CloudRelayUsersViewModel.AccountViewModel(
                            cloudMemberModel.email,
                            cloudMemberModel.name,
                            cloudMemberModel.email,
                            cloudMemberModel.role,
                            cloudMemberModel.waitingInvite,
                            cloudMemberModel.deviceId
                        )
                    )
                }
            }
        }
        return accountViewModelList
    }

    /**
     * Routes at once with the caller's role and does not read the view state.
     */
    override fun showUsersDetails(color: Int, role: String) {
        dispatchRoutingAction {
            it.showCloudRelayUserDetail(
                color,
                role
            )
        }
    }

    /**
     * The role comes from the view state held at that moment, so it is whatever the last role or
     * pipeline emission wrote, or an empty string before any emission.
     */
    override fun showCurrentUserDetails(color: Int) {
        withViewState { cloudRelayUserViewState ->
            Completable.fromAction {
                dispatchRoutingAction { mobileRouter ->
                    mobileRouter.showCloudRelayUserDetail(color, cloudRelayUserViewState.currentUserRole)
                }
            }
        }
    }

    override fun showCloudRelayAdvancedPassword() {
        dispatchRoutingAction { it.showCloudRelayAdvancedPassword(true) }
    }

    /**
     * deviceId and homeId come from the current view state; before the per-home pipeline emits,
     * they are still the initial values.
     */
    override fun showAddNewUsers() {
        withViewState { cloudRelayUserViewState ->
            Completable.fromAction {
                dispatchRoutingAction { mobileRouter ->
                    mobileRouter.showCloudRelayAddUser(
                        cloudRelayUserViewState.deviceId,
                        cloudRelayUserViewState.homeId
                    )
                }
            }
        }
    }

    /**
     * Only deviceId is read from the state; name, email and role come from the caller.
     */
    override fun showMemberDetails(color: Int, name: String, email: String, role: String) {
        withViewState {
            Completable.fromAction { dispatchRoutingAction { mobileRouter -> mobileRouter.showCloudRelayMemberDetail(color, name, email, role, it.deviceId) } }
        }
    }
}
