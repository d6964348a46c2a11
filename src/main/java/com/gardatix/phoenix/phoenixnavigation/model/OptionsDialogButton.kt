/*
 * Models an options-dialog button as a title, an optional icon resource id and a click action. The
 * two cases hold the same data and differ only in type, and both require a non-null title.
 */
package com.gardatix.phoenix.phoenixnavigation.model

sealed class OptionsDialogButton(open val title: String?, open val iconResId: Int?, open val action: () -> Unit) {
    class RegularOptionsDialogButton(override val title: String, override val iconResId: Int? = null, override val action: () -> Unit)
        : OptionsDialogButton(title, iconResId, action)

    class RedOptionsDialogButton(override val title: String, override val iconResId: Int? = null, override val action: () -> Unit)
        : OptionsDialogButton(title, iconResId, action)
}
