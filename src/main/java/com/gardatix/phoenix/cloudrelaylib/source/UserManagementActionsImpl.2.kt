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

/**
 * Each request is wrapped in Single.create with a subscriber object that receives this instance,
 * so the subscribers share the scheduler, the framework client, token lookup and error reporting
 * held here.
 */
class UserManagementActionsImpl(
    internal val backgroundScheduler: Scheduler,
    internal val userManagement: UserManagement,
    internal val queryAccessToken: QueryAccessToken,
    internal val cloudErrorForUserAction: CloudErrorsForUserAction
) : UserManagementActions {

    /**
     * Seeded with DEFAULT so that every subscriber gets a value at once. Later subscribers receive
     * the most recent model pushed through onMemberInfoUpdate.
     */
    private val memberInfoPublisher: BehaviorProcessor<CloudMemberInfoModel> =
        BehaviorProcessor.createDefault(CloudMemberInfoModel.DEFAULT)

    /**
     * Consecutive models that are equal are dropped, so observers react only when the member info
     * actually changes.
     */
    private val memberInfo: Flowable<CloudMemberInfoModel> = memberInfoPublisher.distinctUntilChanged()
    override fun memberInfo(): Flowable<CloudMemberInfoModel> {
        return memberInfo
    }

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
        return Single.create(SendMemberInviteSubscriber(this, endpoint, name, email, role, deviceId))
    }

    override fun getMemberInfoModel(endpoint: String): Single<Pair<CloudMemberInfoError, CloudMemberInfoModel>> {
        return Single.create(GetMemberInfoModelSubscriber(this, endpoint))
    }

    internal fun toCloudMemberInfoModel(
        cloudMemberInfoModel: MemberInformationModel?,
        userName: String?
    ): CloudMemberInfoModel {
        // True when the model is null, its info is null (null != false), or info is empty. All
        // three cases return EMPTY, which is separate from the DEFAULT seed.
        if (cloudMemberInfoModel?.info?.isNullOrEmpty() != false) {
            return CloudMemberInfoModel.EMPTY
        }
        val modelList = mutableListOf<CloudDeviceModel>()

        for (deviceModel in cloudMemberInfoModel?.info!!) {
            Timber.d("CloudRelay toCloudMemberInfoModel ${deviceModel.deviceId} ${deviceModel.role}")
            // A device is kept only when deviceId, deviceName, serialNumber, macAddress, role and
            // userName are all non-null. Any other device is logged and skipped rather than
            // failing the whole conversion.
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
                // remoteId is split on ':'. For example, "abc:8080" gives ["abc", "8080"]; the
                // first token becomes cloudRemoteId and the second, parsed with toInt, becomes
                // cloudPort.
                val remoteIdTokens = getCloudRemoteIdAndPort(deviceModel.remoteId!!)
                // With no ':' there is only one token, so the device is skipped instead of
                // indexing past the end of the list.
                if (remoteIdTokens.size < 2) {
                    Timber.i("Invalid deviceModel value received $deviceModel")
                    continue
                }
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

    private fun getCloudRemoteIdAndPort(remoteCloudId: String): List<String> {
        // remoteCloudId format: "<remoteId>:<port>"
        return remoteCloudId.getStringTokens(":")
    }

    override fun getMemberListForHome(endpoint: String, serialNumber: String): Single<List<CloudMemberModel>> {
        return Single.create(GetMemberListForHomeSubscriber(this, serialNumber))
    }

    /**
     * Collects the members of every device whose serialNumber matches. If nothing matches, the
     * result is an empty list. Members missing name, email, role or waitingInvite are logged and
     * left out. The result is ordered by MemberListForHomeComparator.
     */
    internal fun toMemberListForHome(
        memberInfoModel: CloudMemberInfoModel,
        serialNumber: String
    ): List<CloudMemberModel> {
        val memberListForHome = mutableListOf<CloudMemberModel>()
        val devices = memberInfoModel.cloudDeviceModelList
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
        val sortedMemberList = memberListForHome.sortedWith(MemberListForHomeComparator())

        return sortedMemberList
    }

    /**
     * A null memberModelList gives an empty list. Each kept member is tagged with the owning
     * deviceId. Members with any null among name, email, role and waitingInvite are dropped, and
     * the list is ordered by CloudMemberListComparator.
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
        return list.sortedWith(CloudMemberListComparator())
    }

    override fun signoutFromAllAccounts(endpoint: String): Single<CloudNetworkError> {
        return Single.create(SignoutFromAllAccountsSubscriber(this, endpoint))
    }


    override fun removeMemberAccount(
        endpoint: String,
        email: String,
        role: String,
        deviceId: String
    ): Single<CloudMemberRoleError> {

        return Single.create(RemoveMemberAccountSubscriber(this, endpoint, email, deviceId))
    }


    override fun updateMemberRole(
        endpoint: String,
        name: String,
        email: String,
        oldRole: String,
        newRole: String,
        deviceId: String
    ): Single<CloudMemberRoleError> {
        return Single.create(UpdateMemberRoleSubscriber(this, endpoint, email, newRole, deviceId))
    }


    override fun initializeAccount(endpoint: String): Single<CloudInitializeAccountError> {
        return Single.create(InitializeAccountSubscriber(this, endpoint))
    }

    override fun deleteMemberAccount(endpoint: String): Single<CloudNetworkError> {
        return Single.create(DeleteMemberAccountSubscriber(this, endpoint))
    }


    override fun getCurrentUserInfo(): Single<CloudCurrentUserModel> {
        return Single.create(GetCurrentUserInfoSubscriber(this))
    }

    override fun getCloudDeviceModel(endpoint: String, serialNumber: String): Single<CloudDeviceModel> {
        return Single.create(GetCloudDeviceModelSubscriber(this, serialNumber))
    }

    override fun updateDisplayName(endpoint: String, newName: String): Single<CloudEditNameError> {

        return Single.create(UpdateDisplayNameSubscriber(this, endpoint, newName))
    }

    /**
     * find returns the first device whose serial matches. EMPTY is returned when there is no match
     * or the device list is null; otherwise the fields are copied into a new CloudDeviceModel.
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
}
