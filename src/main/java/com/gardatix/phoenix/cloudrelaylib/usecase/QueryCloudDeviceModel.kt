/*
 * Looks up the cloud device model for a given string through UserManagementActions and adapts the
 * result to a Flowable, as QueryUseCaseWithParam requires.
 */
package com.gardatix.phoenix.cloudrelaylib.usecase

import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudDeviceModel
import com.gardatix.phoenix.cloudrelaylib.source.UserManagementActions
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam

import io.reactivex.Flowable

class QueryCloudDeviceModel(
    private val userManagementAction: UserManagementActions
) : QueryUseCaseWithParam<String, CloudDeviceModel> {

    /**
     * The endpoint is fixed here. Callers supply only the second argument, so a different
     * member-info host means changing this line.
     */
    override fun invoke(param: String): Flowable<CloudDeviceModel> =
        userManagementAction.getCloudDeviceModel("https://api-cloudrelay-qe.example/api/v1/member/info", param)
            .toFlowable()

}
