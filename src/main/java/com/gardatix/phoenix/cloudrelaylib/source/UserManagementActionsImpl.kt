/*
 * Carries out cloud user-management actions and converts the member data they return. Each action
 * returns an RxJava Single built with Single.create, so no work starts until someone subscribes.
 * The flows written out here take one access token from queryAccessToken on backgroundScheduler
 * and call the matching UserManagement method with a callback. The callback then moves back to
 * backgroundScheduler to emit a result enum through onSuccess, and it also reports timeouts and
 * successes to cloudErrorForUserAction. Member info is published through a BehaviorProcessor, and
 * helper methods turn the framework's nullable models into cloud models, dropping incomplete
 * entries and sorting members by name.
 */
package com.gardatix.phoenix.cloudrelaylib.source

import com.gardatix.crestronremoteframework.user.DeviceModel
import com.gardatix.crestronremoteframework.user.MemberInformationModel
import com.gardatix.crestronremoteframework.user.MemberModel
import com.gardatix.crestronremoteframework.user.UserManagement
import com.gardatix.phoenix.cloudrelaylib.model.CloudEditNameError
import com.gardatix.phoenix.cloudrelaylib.model.CloudInitializeAccountError
import com.gardatix.phoenix.cloudrelaylib.model.CloudMemberInfoError
import com.gardatix.phoenix.cloudrelaylib.model.CloudMemberRoleError
import com.gardatix.phoenix.cloudrelaylib.model.CloudNetworkError
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudCurrentUserModel
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudDeviceModel
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudMemberInfoModel
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudMemberModel
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryAccessToken
import com.gardatix.phoenix.core.extension.getStringTokens
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import kotlin.Pair
import timber.log.Timber
import com.gardatix.crestronremoteframework.user.ApiCallback
import com.gardatix.crestronremoteframework.user.MemberRoleApiCallback
import com.gardatix.crestronremoteframework.user.MemberRoleError
import com.gardatix.crestronremoteframework.user.MessageModel
import com.gardatix.crestronremoteframework.user.NetworkError
import com.gardatix.phoenix.cloudrelaylib.model.CloudCodesForUserAction
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import java.util.Comparator
import kotlin.comparisons.compareValues

/**
 * The constructor values are internal, so code in the same module that is given this instance can
 * use the scheduler, UserManagement, the token query and the error reporter.
 */
class UserManagementActionsImpl(
    internal val backgroundScheduler: Scheduler,
    internal val userManagement: UserManagement,
    internal val queryAccessToken: QueryAccessToken,
    internal val cloudErrorForUserAction: CloudErrorsForUserAction
) : UserManagementActions {

    /**
     * Created with CloudMemberInfoModel.DEFAULT, so a subscriber to memberInfo() gets a value at
     * once, even before onMemberInfoUpdate has ever been called.
     */
    private val memberInfoPublisher: BehaviorProcessor<CloudMemberInfoModel> =
        BehaviorProcessor.createDefault(CloudMemberInfoModel.DEFAULT)

    /**
     * Kept in a field, so every call to memberInfo() returns the same Flowable. Each subscriber
     * gets the latest model and then only models that differ, by equals, from the previous one.
     * Pushing an equal model twice in a row is delivered once.
     */
    private val memberInfo: Flowable<CloudMemberInfoModel> = memberInfoPublisher.distinctUntilChanged()
    override fun memberInfo(): Flowable<CloudMemberInfoModel> {
        return memberInfo
    }

    /**
     * This feeds the processor directly. As with any RxJava processor, calls to onNext must not
     * overlap across threads.
     */
    override fun onMemberInfoUpdate(cloudMemberInfoModel: CloudMemberInfoModel) {
        memberInfoPublisher.onNext(cloudMemberInfoModel)
    }

    override fun sendMemberInvite(
        endpoint: String,
        name: String,
        email: String,
        role: String,
        deviceId: String
    ): Single<CloudMemberRoleError> {
        // A new SendMemberInviteOnSubscribe runs on each subscription, so subscribing twice sends
        // two invites.
        return Single.create(SendMemberInviteOnSubscribe(endpoint, name, email, role, deviceId))
    }

    /**
     * The returned Single is built from an object given this instance and the endpoint. Nothing is
     * requested until subscription.
     */
    override fun getMemberInfoModel(endpoint: String): Single<Pair<CloudMemberInfoError, CloudMemberInfoModel>> {
        return Single.create(GetMemberInfoModelSingle(this, endpoint))
    }

    /**
     * Returns CloudMemberInfoModel.EMPTY for a missing model or device list. Otherwise it returns
     * a model holding only the devices whose required fields are all present and whose remote id
     * splits into at least two tokens.
     */
    internal fun toCloudMemberInfoModel(
        cloudMemberInfoModel: MemberInformationModel?,
        userName: String?
    ): CloudMemberInfoModel {
        // A safe call on a null model or null info gives null, and null != false is true. Only a
        // non-empty info list gets past this check. Examples: null gives EMPTY, an empty list
        // gives EMPTY, and one device continues.
        if (cloudMemberInfoModel?.info?.isNullOrEmpty() != false) {
            return CloudMemberInfoModel.EMPTY
        }
        val modelList = mutableListOf<CloudDeviceModel>()

        for (deviceModel in cloudMemberInfoModel?.info!!) {
            Timber.d("CloudRelay toCloudMemberInfoModel ${deviceModel.deviceId} ${deviceModel.role}")
            // userName is part of this check, so a null userName skips every device. The result is
            // then a CloudMemberInfoModel with an empty list, not EMPTY.
            if (
                listOf(
                    deviceModel.deviceId,
                    deviceModel.deviceName,
                    deviceModel.serialNumber,
                    deviceModel.macAddress,
                    deviceModel.role,
                    userName
                )
                    .all { it != null }
            ) {
                // Token 0 becomes cloudRemoteId and token 1 is parsed with toInt as cloudPort.
                val remoteIdTokens = getCloudRemoteIdAndPort(deviceModel.remoteId!!)
                // A remote id that yields fewer than two tokens is logged, and that device is
                // skipped without stopping the loop.
                if (remoteIdTokens.size < 2) {
                    Timber.i("Invalid deviceModel value received $deviceModel")
                    continue
                }
                // Each device's members are converted with the same deviceId, so every
                // CloudMemberModel points back to its device.
                modelList.add(
                    CloudDeviceModel(
                        deviceModel.deviceId!!,
                        deviceModel.deviceName!!,
                        deviceModel.serialNumber!!,
                        deviceModel.macAddress!!,
                        deviceModel.role!!,
                        deviceModel.status!!,
                        remoteIdTokens[0],
                        remoteIdTokens[1].toInt(),
                        userName!!,
                        toCloudMemberList(deviceModel.memberList, deviceModel.deviceId!!)
                    )
                )
            } else {
                Timber.i("Invalid deviceModel value received $deviceModel")
            }
        }
        return CloudMemberInfoModel(modelList)
    }

    /**
     * The tokens come from the project's getStringTokens extension with ":" as the separator.
     */
    private fun getCloudRemoteIdAndPort(remoteCloudId: String): List<String> {
        // remoteCloudId format: "<remoteId>:<port>"
        return remoteCloudId.getStringTokens(":")
    }

    /**
     * The Single is built from an object given this instance and the serial number. The endpoint
     * argument is not passed on.
     */
    override fun getMemberListForHome(endpoint: String, serialNumber: String): Single<List<CloudMemberModel>> {
        return Single.create(GetMemberListForHomeSource(this, serialNumber))
    }

    /**
     * Collects members from every device whose serialNumber matches, not only the first such
     * device. Members with a missing name, email, role or waitingInvite are logged and left out.
     * The result is sorted by name and is empty when nothing matches.
     */
    internal fun toMemberListForHome(
        memberInfoModel: CloudMemberInfoModel,
        serialNumber: String
    ): List<CloudMemberModel> {
        val memberListForHome = mutableListOf<CloudMemberModel>()
        val devices = memberInfoModel.cloudDeviceModelList
        // A null device list leaves memberListForHome empty, so the method returns an empty list.
        devices?.forEach { device ->
            if (device.serialNumber == serialNumber && device.memberList != null) {
                val users = device.memberList
                users?.forEach { user ->
                    if (listOf(
                            user.name,
                            user.email,
                            user.role,
                            user.waitingInvite
                        ).all { it != null }
                    ) {
                        // Each member takes its deviceId from the device it was found under.
                        memberListForHome.add(
                            CloudMemberModel(
                                user.name!!,
                                user.email!!,
                                user.role!!,
                                device.deviceId,
                                user.waitingInvite!!
                            )
                        )
                    } else {
                        Timber.i("Invalid user details received $user")
                    }
                }
            }
        }
        // sortedWith is stable, so members with the same name keep the order in which the devices
        // and lists supplied them.
        val sortedMemberList = memberListForHome.sortedWith(HomeMemberListComparator())

        return sortedMemberList
    }

    /**
     * A null memberModelList gives an empty list. Entries with any null field among name, email,
     * role and waitingInvite are logged and dropped.
     */
    private fun toCloudMemberList(memberModelList: List<MemberModel>?, deviceId: String): List<CloudMemberModel> {
        val list = mutableListOf<CloudMemberModel>()
        memberModelList?.forEach {
            if (listOf(it.name, it.email, it.role, it.waitingInvite).all { it != null }) {
                list.add(CloudMemberModel(it.name!!, it.email!!, it.role!!, deviceId, it.waitingInvite!!))
            } else {
                Timber.i("Invalid user details received $it")
            }
        }
        // Sorting uses String natural order, which is case-sensitive. For example, "Zoe" sorts
        // before "adam" because uppercase letters come before lowercase ones.
        return list.sortedWith(CloudMemberListComparator())
    }

    /**
     * Each subscription runs the sign-out request again, starting from a fresh token lookup.
     */
    override fun signoutFromAllAccounts(endpoint: String): Single<CloudNetworkError> {
        return Single.create(SignoutFromAllAccountsOnSubscribe(endpoint))
    }


    override fun removeMemberAccount(
        endpoint: String,
        email: String,
        role: String,
        deviceId: String
    ): Single<CloudMemberRoleError> {

        // The role argument is not passed on. Only this instance, the endpoint, the email and the
        // deviceId go to the source object.
        return Single.create(RemoveMemberAccountSource(this, endpoint, email, deviceId))
    }


    override fun updateMemberRole(
        endpoint: String,
        name: String,
        email: String,
        oldRole: String,
        newRole: String,
        deviceId: String
    ): Single<CloudMemberRoleError> {
        // Only newRole is passed on. The name and oldRole arguments go unused here.
        return Single.create(UpdateMemberRoleOnSubscribe(this, endpoint, email, newRole, deviceId))
    }


    override fun initializeAccount(endpoint: String): Single<CloudInitializeAccountError> {
        // The Single is built from an object given this instance and the endpoint. It is evaluated
        // per subscription.
        return Single.create(InitializeAccountSource(this, endpoint))
    }

    override fun deleteMemberAccount(endpoint: String): Single<CloudNetworkError> {
        return Single.create(DeleteMemberAccountSingle(this, endpoint))
    }


    /**
     * Takes no endpoint. The source object gets only this instance.
     */
    override fun getCurrentUserInfo(): Single<CloudCurrentUserModel> {
        return Single.create(GetCurrentUserInfoSingle(this))
    }

    override fun getCloudDeviceModel(endpoint: String, serialNumber: String): Single<CloudDeviceModel> {
        // As in getMemberListForHome, only the serial number is passed on with this instance, and
        // the endpoint is not.
        return Single.create(GetCloudDeviceModelSingle(this, serialNumber))
    }

    override fun updateDisplayName(endpoint: String, newName: String): Single<CloudEditNameError> {

        return Single.create(UpdateDisplayNameOnSubscribe(this, endpoint, newName))
    }

    /**
     * Picks the first device with a matching serial number and returns a new CloudDeviceModel with
     * the same field values. The new model reuses the same memberList reference.
     * CloudDeviceModel.EMPTY comes back when the device list is null or has no match.
     */
    internal fun toCloudDeviceModel(memberInfoModel: CloudMemberInfoModel, pyngSerialNumber: String): CloudDeviceModel {
        val device = memberInfoModel.cloudDeviceModelList?.find { it.serialNumber == pyngSerialNumber }
        return if (device != null) {
            Timber.d("CloudRelay ${device.deviceId} ${device.deviceName} ${device.role}")
            CloudDeviceModel(
                device.deviceId,
                device.deviceName,
                device.serialNumber,
                device.macAddress,
                device.role,
                device.status,
                device.cloudRemoteId,
                device.cloudPort,
                device.userName,
                device.memberList
            )
        } else {
            CloudDeviceModel.EMPTY
        }
    }


    /**
     * Orders members by name using compareValues. Every element is cast to CloudMemberModel, so
     * this comparator works only on lists of that type.
     */
    class HomeMemberListComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as CloudMemberModel).name, (o2 as CloudMemberModel).name)
        }
    }

    /**
     * Orders members the same way as HomeMemberListComparator, and is used by toCloudMemberList.
     */
    class CloudMemberListComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as CloudMemberModel).name, (o2 as CloudMemberModel).name)
        }
    }

    /**
     * Takes one access token and issues the display-name edit. The emitter passed in receives
     * exactly one result, which comes from the nested callback.
     */
    inner class UpdateDisplayNameTokenConsumer(
            private val endpoint: String,
            private val newName: String,
            private val emitter: SingleEmitter<CloudEditNameError>) : Consumer<String> {

        override fun accept(accessToken: String) {
            userManagement.editDisplayName(endpoint, accessToken, newName, UpdateDisplayNameCallback())
        }

        /**
         * An inner class, so it reaches the consumer's emitter and the outer scheduler and
         * reporter without passing them in.
         */
        inner class UpdateDisplayNameCallback : com.gardatix.crestronremoteframework.user.EditNameApiCallback {
            override fun onSuccess(res: com.gardatix.crestronremoteframework.user.MessageModel?) {
                Timber.d("updateDisplayName::onSuccess -> $res ")
                // The emission moves off the callback's thread onto backgroundScheduler.
                backgroundScheduler.scheduleDirect(UpdateDisplayNameSuccessRunnable(res))
            }

            override fun onFailure(error: com.gardatix.crestronremoteframework.user.EditNameError) {
                Timber.i("updateDisplayName::onFailure -> $error ")
                // Only TIMEOUT is reported to cloudErrorForUserAction. Every failure still goes
                // through the runnable, where the error is mapped with toCloudEditNameError.
                if (error === com.gardatix.crestronremoteframework.user.EditNameError.TIMEOUT) {
                    cloudErrorForUserAction.onCloudErrorForUserAction(CloudCodesForUserAction.TIME_OUT)
                }
                backgroundScheduler.scheduleDirect(UpdateDisplayNameFailureRunnable(error))
            }

            inner class UpdateDisplayNameSuccessRunnable(private val res: com.gardatix.crestronremoteframework.user.MessageModel?) : Runnable {
                override fun run() {
                    // REQUEST_SUCCESSFUL is reported on every success callback, whether or not res
                    // is null. The emitter then gets REQUEST_SUCCESSFUL for a non-null res and
                    // UNKNOWN_ERROR for a null one.
                    cloudErrorForUserAction.onCloudErrorForUserAction(CloudCodesForUserAction.REQUEST_SUCCESSFUL)
                    if (res != null) {
                        emitter.onSuccess(CloudEditNameError.REQUEST_SUCCESSFUL)
                    } else {
                        emitter.onSuccess(CloudEditNameError.UNKNOWN_ERROR)
                    }
                }
            }

            inner class UpdateDisplayNameFailureRunnable(private val error: com.gardatix.crestronremoteframework.user.EditNameError) : Runnable {
                override fun run() {
                    emitter.onSuccess(CloudEditNameError.toCloudEditNameError(error))
                }
            }
        }

    }

    /**
     * The Single never signals onError. Every outcome, including a failed token lookup, arrives as
     * a CloudMemberRoleError value.
     */
    inner class SendMemberInviteOnSubscribe(
            private val endpoint: String,
            private val name: String,
            private val email: String,
            private val role: String,
            private val deviceId: String) : SingleOnSubscribe<CloudMemberRoleError> {
        override fun subscribe(emitter: SingleEmitter<CloudMemberRoleError>) {

            // The token lookup is subscribed on backgroundScheduler, so subscribe() returns
            // without waiting for it. A lookup error is logged and emitted as UNKNOWN_ERROR. The
            // current token only: a later sign-in does not send the invite again.
            queryAccessToken().take(1).subscribeOn(backgroundScheduler).subscribe(
                    InviteTokenConsumer(emitter), Consumer<Throwable> { Timber.e(it); emitter.onSuccess(CloudMemberRoleError.UNKNOWN_ERROR) })
        }

        /**
         * Holds the emitter so the nested callback and runnables can finish the same Single once
         * the invite call answers.
         */
        inner class InviteTokenConsumer(
                private val emitter: SingleEmitter<CloudMemberRoleError>) : Consumer<String> {
            override fun accept(accessToken: String) {
                userManagement.inviteMember(endpoint, accessToken, name, email, role, deviceId, InviteCallback())
            }

            /**
             * Called by UserManagement on whatever thread it uses. Both methods only log, report a
             * timeout if one occurred, and schedule the real emission.
             */
            inner class InviteCallback : MemberRoleApiCallback {
                override fun onSuccess(res: MessageModel?) {
                    Timber.d("sendMemberInvite::onSuccess -> $res ")
                    backgroundScheduler.scheduleDirect(InviteSuccessRunnable(res))
                }

                /**
                 * A timeout is reported at once on the callback thread, before the failure result
                 * is scheduled. Other errors only reach the emitter, after being mapped by
                 * toCloudMemberRoleError.
                 */
                override fun onFailure(error: MemberRoleError) {
                    Timber.i("sendMemberInvite::onFailure -> $error ")
                    if (error === MemberRoleError.TIMEOUT) {
                        cloudErrorForUserAction.onCloudErrorForUserAction(CloudCodesForUserAction.TIME_OUT)
                    }
                    backgroundScheduler.scheduleDirect(InviteFailureRunnable(error))
                }

            }

            /**
             * REQUEST_SUCCESSFUL goes to cloudErrorForUserAction before the emitter is completed,
             * even when res is null and the Single receives UNKNOWN_ERROR.
             */
            inner class InviteSuccessRunnable(private val res: MessageModel?) : Runnable {
                override fun run() {
                    cloudErrorForUserAction.onCloudErrorForUserAction(CloudCodesForUserAction.REQUEST_SUCCESSFUL)
                    if (res != null) {
                        emitter.onSuccess(CloudMemberRoleError.REQUEST_SUCCESSFUL)
                    } else {
                        emitter.onSuccess(CloudMemberRoleError.UNKNOWN_ERROR)
                    }
                }
            }

            /**
             * Maps the framework error one-to-one through
             * CloudMemberRoleError.toCloudMemberRoleError. The Single still completes through
             * onSuccess.
             */
            inner class InviteFailureRunnable(private val error: MemberRoleError) : Runnable {
                override fun run() {
                    emitter.onSuccess(CloudMemberRoleError.toCloudMemberRoleError(error))
                }
            }

        }
    }

    /**
     * Follows the same token-then-callback steps as the invite flow, but with NetworkError mapped
     * to CloudNetworkError.
     */
    inner class SignoutFromAllAccountsOnSubscribe(
            private val endpoint: String
    ) : SingleOnSubscribe<CloudNetworkError> {
        override fun subscribe(emitter: SingleEmitter<CloudNetworkError>) {
            // Token errors here are logged at info level, not error level as for invites, and
            // emitted as UNKNOWN_ERROR. The current token only: a later one (the next sign-in's)
            // is not suspended as well.
            queryAccessToken().take(1).subscribeOn(backgroundScheduler).subscribe(
                    SignoutTokenConsumer(emitter), Consumer<Throwable> { Timber.i(it); emitter.onSuccess(CloudNetworkError.UNKNOWN_ERROR) })

        }

        /**
         * One access token leads to exactly one signoutFromAllAccounts call on the captured
         * endpoint.
         */
        inner class SignoutTokenConsumer(
                private val emitter: SingleEmitter<CloudNetworkError>
        ) : Consumer<String> {
            override fun accept(accessToken: String) {
                userManagement.signoutFromAllAccounts(endpoint, accessToken, SignoutCallback())
            }

            /**
             * The log tags read suspendMemberAccount, but these callbacks belong to the sign-out
             * call.
             */
            inner class SignoutCallback : ApiCallback {
                override fun onSuccess(res: MessageModel?) {
                    Timber.d("suspendMemberAccount::onSuccess -> $res ")
                    backgroundScheduler.scheduleDirect(SignoutSuccessRunnable(res))
                }

                /**
                 * Only NetworkError.TIMEOUT is reported to cloudErrorForUserAction. Every failure
                 * is emitted after mapping by toCloudNetworkError.
                 */
                override fun onFailure(error: NetworkError) {
                    Timber.i("suspendMemberAccount::onFailure -> $error ")
                    if (error === NetworkError.TIMEOUT) {
                        cloudErrorForUserAction.onCloudErrorForUserAction(CloudCodesForUserAction.TIME_OUT)
                    }
                    backgroundScheduler.scheduleDirect(SignoutFailureRunnable(error))
                }
            }

            /**
             * A success with a null res still reports REQUEST_SUCCESSFUL to
             * cloudErrorForUserAction, but emits UNKNOWN_ERROR.
             */
            inner class SignoutSuccessRunnable(private val res: MessageModel?) : Runnable {
                override fun run() {
                    cloudErrorForUserAction.onCloudErrorForUserAction(CloudCodesForUserAction.REQUEST_SUCCESSFUL)
                    if (res != null) {
                        emitter.onSuccess(CloudNetworkError.REQUEST_SUCCESSFUL)
                    } else {
                        emitter.onSuccess(CloudNetworkError.UNKNOWN_ERROR)
                    }
                }
            }

            /**
             * Runs on backgroundScheduler and completes the Single with the mapped network error.
             */
            inner class SignoutFailureRunnable(private val error: NetworkError) : Runnable {
                override fun run() {
                    emitter.onSuccess(CloudNetworkError.toCloudNetworkError(error))
                }
            }

        }

    }
}
