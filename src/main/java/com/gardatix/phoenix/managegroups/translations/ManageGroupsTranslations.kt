/*
 * Supplies the localized texts for the group-management screen's title and ungroup actions.
 */
package com.gardatix.phoenix.managegroups.translations

interface ManageGroupsTranslations {

    fun title(leaderName: String): String

    fun ungroup(roomName: String): String

    fun ungroupAll(): String

}
