/*
 * Holds one home entry for the switcher: fixed identity and display fields, plus three mutable
 * fields reached through explicit getters and setters. Because those fields are
 * primary-constructor properties, they still count in equals, hashCode and copy, so setting them
 * changes equality.
 */
package com.gardatix.phoenix.homeswitcher.ui

data class HomeViewModel(val homeId: Int,
                         val title: String,
                         val imageKey: String,
                         val isActive: Boolean,
                         val isHomeImageCached: Boolean = false,
                         val isHomeConnectivityStatus : Boolean = false,
                         val serialNumber: String = "",
                        private var emailId: String = "",
                        private var accountType: String = "",
                        private var deviceId: String = "") {

    fun getEmailId(): String = emailId

    fun setEmailId(emailId: String) {
        this.emailId = emailId
    }
    fun getAccountType(): String = accountType

    fun setAccountType(accountType: String) {
        this.accountType = accountType
    }
    fun getDeviceId(): String = deviceId

    fun setDeviceId(deviceId: String){
        this.deviceId=deviceId
    }
}
