/*
 * Holds the boxed error message that the presenter sets and the fragment shows.
 */
package com.gardatix.phoenix.tvpresetsrenamegrouppopup.ui

import com.gardatix.phoenix.core.Box

data class TvPresetsRenameGroupViewState(
        var error: Box<String>
)
