/*
 * Callbacks for the four profile edit actions chosen from the list.
 */
package com.gardatix.phoenix.cloudrelayuserdetail.ui

interface CloudRelayUserDetailListener {

    fun editName()

    fun changeEmail()

    fun changePassword()

    fun changePhoneNumber()
}
