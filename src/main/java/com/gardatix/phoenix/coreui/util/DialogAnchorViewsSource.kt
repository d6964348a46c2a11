package com.gardatix.phoenix.coreui.util

import io.reactivex.Flowable

interface DialogAnchorViewsSource {

    fun clearDialogAnchorView(parentViewId: Int)

    /**
     * Value that queries emit for a parentViewId with no stored coordinate.
     */
    fun emptyCoordinate(): Pair<Int, Int>

    /**
     * parentViewId is present to differentiate dialogs and uniquely determine that the AnchorView
     * held here belongs to that dialog. Only one instance of each parentViewId type is expected
     */
    fun queryDialogAnchorViewCoordinate(parentViewId: Int): Flowable<Pair<Int, Int>>

    fun setDialogAnchorViewCoordinate(parentViewId: Int, coordinate: Pair<Int, Int>)
}
