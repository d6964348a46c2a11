/*
 * Holds what the fragment renders. A null right button, subtitle or icon hides that part.
 */
package com.gardatix.phoenix.popupmessage.ui

import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton

data class PopupMessageViewState(
    var title: String,
    var leftButton: PopupMessageButton,
    var rightButton: PopupMessageButton?,
    var subtitle: String?,
    var iconId: Int?
)
