package com.gardatix.phoenix.phoenixnavigation.model

/**
 * Model for every popup button.
 *
 * @property [title] - title of the button
 * @property [action] - action that will be executed in button click
 * */
sealed class PopupMessageButton(open val title: String, open val action: () -> Unit) {
    /**
     * Data class equality includes the action lambda, which compares by reference, so two buttons
     * with the same title are not always equal.
     */
    data class RegularPopupMessageButton(override val title: String, override val action: () -> Unit) : PopupMessageButton(title, action)
    data class BoldPopupMessageButton(override val title: String, override val action: () -> Unit) : PopupMessageButton(title, action)
    data class WarningPopupMessageButton(override val title: String, override val action: () -> Unit) : PopupMessageButton(title, action)
    /**
     * Stands for no button: its title is empty and its action does nothing.
     */
    object EmptyMessageButton : PopupMessageButton("", {})
}
