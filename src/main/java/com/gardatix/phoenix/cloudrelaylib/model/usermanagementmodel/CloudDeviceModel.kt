/*
 * Describes one device: its identifiers, the user's role and name, cloud remote endpoint fields
 * and its members.
 */
package com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel

data class CloudDeviceModel(
        val deviceId: String,
        val deviceName: String,
        val serialNumber: String,
        val macAddress: String,
        val role: String,
        val status: Boolean,
        val cloudRemoteId: String,
        val cloudPort: Int,
        val userName: String,
        val memberList: List<CloudMemberModel>
) {
    companion object {
        /**
         * Placeholder value: every string empty, status false, cloudPort 0 and an empty member
         * list.
         */
        val EMPTY = CloudDeviceModel("", "", "", "", "", false, "", 0, "", emptyList())
    }
}
