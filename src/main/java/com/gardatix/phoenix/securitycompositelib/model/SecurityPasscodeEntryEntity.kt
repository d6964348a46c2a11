/*
 * Holds at most one passcode entry for each home and system pair.
 */
package com.gardatix.phoenix.securitycompositelib.model

import androidx.room.Entity

@Entity(primaryKeys = ["homeId", "systemId"])
data class SecurityPasscodeEntryEntity(val homeId: Int, val systemId: Int, val isSaved: Boolean, val passcode: String) {
    companion object {
        /**
         * securityPasscodeEntry emits this when no row matches.
         */
        val EMPTY = SecurityPasscodeEntryEntity(-1, -1, false, "")
    }
}
