/*
 * Wraps the list of devices, each carrying its own members.
 */
package com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel

data class CloudMemberInfoModel(val cloudDeviceModelList: List<CloudDeviceModel>) {
    companion object {
        /**
         * EMPTY and DEFAULT are separate instances but compare equal under ==, since both hold
         * empty lists.
         */
        val EMPTY = CloudMemberInfoModel(ArrayList())
        val DEFAULT = CloudMemberInfoModel(ArrayList())
    }
}
