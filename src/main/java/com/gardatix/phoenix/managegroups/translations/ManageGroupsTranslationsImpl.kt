/*
 * Builds those texts from Android string resources, filling the leader or room name into the title
 * and single-room templates.
 */
package com.gardatix.phoenix.managegroups.translations

import android.content.res.Resources
import com.gardatix.phoenix.managegroups.R

class ManageGroupsTranslationsImpl(
    private val resources: Resources
) : ManageGroupsTranslations {

    override fun title(leaderName: String) =
        resources.getString(R.string.managegroups_title).format(leaderName)

    override fun ungroupAll(): String = resources.getString(R.string.managegroups_ungroupAll)

    /**
     * The room name fills the resource's format placeholder, while the ungroup-all text is used as
     * is.
     */
    override fun ungroup(roomName: String) =
        resources.getString(R.string.managegroups_ungroupRoom).format(roomName)
}
