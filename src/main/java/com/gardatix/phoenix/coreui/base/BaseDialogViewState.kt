package com.gardatix.phoenix.coreui.base

/**
 * Base view state for dialog
 *
 * open class for inheritance
 */
open class BaseDialogViewState(var anchorCoordinate: Pair<Int, Int>)
