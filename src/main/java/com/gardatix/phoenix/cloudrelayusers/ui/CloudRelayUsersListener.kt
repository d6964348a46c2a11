/*
 * Callbacks through which list rows pass a tapped entry's color and details upward.
 */
package com.gardatix.phoenix.cloudrelayusers.ui

interface CloudRelayUsersListener {
    fun showMemberDetails(color: Int, name: String, email: String, role: String)
    fun showUsersDetails(color: Int, role: String)
}
