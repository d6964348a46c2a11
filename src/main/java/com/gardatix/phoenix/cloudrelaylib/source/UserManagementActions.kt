/*
 * Declares member and account operations. Most take an endpoint and return a Single whose value is
 * either a model or an error-type result, so outcomes arrive as values.
 */
package com.gardatix.phoenix.cloudrelaylib.source

import com.gardatix.phoenix.cloudrelaylib.model.CloudEditNameError
import com.gardatix.phoenix.cloudrelaylib.model.CloudInitializeAccountError
import com.gardatix.phoenix.cloudrelaylib.model.CloudMemberInfoError
import com.gardatix.phoenix.cloudrelaylib.model.CloudMemberRoleError
import com.gardatix.phoenix.cloudrelaylib.model.CloudNetworkError
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudCurrentUserModel
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudDeviceModel
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudMemberInfoModel
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudMemberModel
import io.reactivex.Flowable
import io.reactivex.Single

interface UserManagementActions {
    /**
     * Returns a Flowable of the same model type that onMemberInfoUpdate below accepts without
     * returning anything.
     */
    fun memberInfo() : Flowable<CloudMemberInfoModel>
    fun onMemberInfoUpdate(cloudMemberInfoModel: CloudMemberInfoModel)



    fun getCloudDeviceModel(endpoint: String, serialNumber: String) : Single<CloudDeviceModel>

    fun getMemberListForHome(endpoint: String, serialNumber: String)  : Single<List<CloudMemberModel>>

    fun getCurrentUserInfo() : Single<CloudCurrentUserModel>

    /**
     * The Pair always carries both values, so each emission includes a model whatever the error
     * value is.
     */
    fun getMemberInfoModel(endpoint: String) : Single<Pair<CloudMemberInfoError, CloudMemberInfoModel>>

    fun updateDisplayName(endpoint: String, newName: String) : Single<CloudEditNameError>

    fun initializeAccount(endpoint: String): Single<CloudInitializeAccountError>

    /**
     * This method and deleteMemberAccount report through the general CloudNetworkError type rather
     * than an operation-specific one.
     */
    fun signoutFromAllAccounts(endpoint: String): Single<CloudNetworkError>

    fun deleteMemberAccount(endpoint: String): Single<CloudNetworkError>

    /**
     * The three role operations share CloudMemberRoleError and all need a deviceId;
     * updateMemberRole takes both the old and the new role.
     */
    fun removeMemberAccount(endpoint: String, email: String, role: String, deviceId: String): Single<CloudMemberRoleError>

    fun sendMemberInvite(endpoint: String, name: String, email: String, role: String, deviceId: String): Single<CloudMemberRoleError>

    fun updateMemberRole(endpoint: String, name: String, email: String, oldRole: String, newRole: String, deviceId: String): Single<CloudMemberRoleError>

}
