package com.gardatix.phoenix.climate.ui

/**
 * Callback that does nothing when it is invoked.
 */
object ScenesDialogCategoryAction1 : () -> Unit {
    override fun invoke() {}
}
