/*
 * Supplies each translated string by looking up one fixed string resource through the injected
 * Resources on every call, with nothing cached. The text therefore follows whatever locale and
 * configuration that Resources object carries at the time of the call, so holding a stale
 * Resources keeps returning the older language.
 */
package com.gardatix.phoenix.tvpresetedit.util

import android.content.res.Resources
import com.gardatix.phoenix.tvpresetedit.R

class TvPresetEditTranslationsImpl (
        private val resources: Resources) : TvPresetEditTranslations {
    override fun favoritesCategoryHeader(): String {
        return resources.getString(R.string.tvpresetedit_moreItem_favoriteCategory)
    }

    override fun renameGroupActionButton(): String {
        return resources.getString(R.string.tvpresetedit_moreItem_renameGroup)
    }

    override fun deleteGroupActionButton(): String {
        return resources.getString(R.string.tvpresetedit_moreItem_deleteGroup)
    }

    override fun confirmDeletePopupMessage(): String {
        return resources.getString(R.string.tvpresetedit_deleteConfirmPopup_confirmationMessage)
    }

    override fun confirmDeleteCancelButton(): String {
        return resources.getString(R.string.tvpresetedit_deleteConfirmPopup_cancelButton)
    }

    override fun confirmDeleteContinueButton(): String {
        return resources.getString(R.string.tvpresetedit_deleteConfirmPopup_confirmationButton)
    }

    override fun lastGroupErrorMessage(): String {
        return resources.getString(R.string.tvpresetedit_deleteErrorPopups_lastGroupMessage)
    }

    override fun deleteFailedErrorMessage(): String {
        return resources.getString(R.string.tvpresetedit_deleteErrorPopups_deleteFailedMessage)
    }

    override fun dismissMessageButton(): String {
        return resources.getString(R.string.tvpresetedit_deleteErrorPopups_dismissButton)
    }

    /**
     * Passes groupName as the format argument to getString, which formats it like String.format;
     * the title resource needs a matching placeholder, since an unused extra argument is silently
     * ignored and the name would not appear.
     */
    override fun favoritesGroupTitleMessage(groupName: String): String {
        return resources.getString(R.string.tvpresetedit_favoritesTitle, groupName)
    }
}
