package com.gardatix.phoenix.coreui.base

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.gardatix.phoenix.coreui.R
import com.gardatix.phoenix.coreui.util.DialogAnchorViewsSource
import org.koin.android.ext.android.inject

/**
 * Popup Dialog basic class, need to implement position adjustment. The method we use for popping a dialog view:
 * Add an invisible view inside the caller fragment on the right top corner,
 * then set dialog's coordinate based on the anchor view's coordinate;
 *
 * for the case which need re-adjust the dialog view position, we use the [DialogAnchorViewsSource] to manage the interaction
 */
abstract class BaseDialogFragment<ViewState> : BaseFragment<ViewState>() {

    companion object {
        /**
         * The caller must supply all four keys. A missing one reads as 0, and no arguments at all
         * throws on the `!!` reads.
         */
        const val KEY_ANCHOR_X_POS = "key_anchor_x_pos"
        const val KEY_ANCHOR_Y_POS = "key_anchor_y_pos"
        const val KEY_ANCHOR_WIDTH = "key_anchor_width"
        const val KEY_PARENT_VIEW_ID = "key_parent_view_id"
    }

    /**
     * The anchorXPos is the anchor view's x pos on the screen,
     * The anchorYPos is the anchor view's y pos on the screen.
     */
    private var anchorXPos: Int = 0
    private var anchorYPos: Int = 0
    private var anchorWidth: Int = 0
    private var screenWidth: Int = 0

    // Usually the dialog need 2 dimensions: dialog width and tooltips width/height
    private val popupDialogWidthLazy by lazy {
        resources.getDimensionPixelSize(R.dimen.coreui_popupDialog_width)
    }
    private val popupTooltipWidthLazy by lazy {
        resources.getDimensionPixelSize(R.dimen.coreui_popupDialog_tooltip_width)
    }
    private val popupTooltipHeightLazy by lazy {
        resources.getDimensionPixelSize(R.dimen.coreui_popupDialog_tooltip_height)
    }
    // The parent view id will help the dialog view to determine which anchor view to sync position-wise
    private val parentViewIdLazy by lazy { arguments!!.getInt(KEY_PARENT_VIEW_ID) }
    /**
     * Shared source that pushes new anchor coordinates for a parent view id.
     */
    private val dialogAnchorSourceLazy by inject<DialogAnchorViewsSource>()

    private fun getDialogAnchorSource() = dialogAnchorSourceLazy
    private fun getParentViewId() = parentViewIdLazy
    private fun getPopupDialogWidth() = popupDialogWidthLazy
    private fun getPopupTooltipHeight() = popupTooltipHeightLazy
    private fun getPopupTooltipWidth() = popupTooltipWidthLazy

    enum class DialogGravity {
        LEFT,
        RIGHT
    }

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        with(getDialogAnchorSource()) {
            // The empty coordinate is filtered out, so only real anchor moves reposition the
            // dialog.
            addDisposable(
                    queryDialogAnchorViewCoordinate(getParentViewId())
                            .filter { it != getDialogAnchorSource().emptyCoordinate() }
                            .subscribe { reAdjustDialog(it.first, it.second) })
        }

        // Determine the screen size first
        calculateScreenSize()
        // then init the anchor view coordinate values
        initAnchorViewCoordinate()
        // Make the fragment background transparent
        view.setBackgroundColor(ContextCompat.getColor(context!!, android.R.color.transparent))
        // Make the dialog, which can: 1. Not go offscreen 2. Always beside anchor view
        adjustDialogPosition(view)
    }

    private fun initAnchorViewCoordinate() {
        anchorXPos = arguments!!.getInt(KEY_ANCHOR_X_POS)
        anchorYPos = arguments!!.getInt(KEY_ANCHOR_Y_POS)
        anchorWidth = arguments!!.getInt(KEY_ANCHOR_WIDTH)
    }

    private fun adjustDialogPosition(view: View) {
        // The root must be a ViewGroup whose first child is the dialog with its tooltip.
        view as ViewGroup
        val tooltips = view.getChildAt(0)

        // With RIGHT gravity the dialog keeps its layout position. With LEFT, for example, anchorX
        // 1000, dialog 400, anchorWidth 40 and tooltip 30 give x = 1000 - (400 - 20 - 30) = 650.
        when (findDialogGravity()) {
            DialogGravity.LEFT -> {
                // Only for left gravity we have special logic
                // Need to reposition the dialog view horizontally
                tooltips.x = (anchorXPos - (getPopupDialogWidth() - anchorWidth / 2 - getPopupTooltipWidth())).toFloat()
                // Need to reposition the dialog view vertically
                tooltips.y = (anchorYPos + getPopupTooltipHeight()).toFloat()
            }
            DialogGravity.RIGHT -> Unit
        }
    }

    /**
     * Only the position changes; anchorWidth and screenWidth keep their initial values.
     */
    private fun reAdjustDialog(newXPos: Int, newYPos: Int) {
        anchorXPos = newXPos
        anchorYPos = newYPos
        // The fragment view must still exist when an update arrives.
        adjustDialogPosition(view!!)
    }

    private fun calculateScreenSize() {
        val metrics = DisplayMetrics()
        // The fragment must be attached to an activity here.
        val windowManager = activity!!.windowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        screenWidth = metrics.widthPixels
    }

    /**
     * Space to the right of the anchor decides the side, e.g. 1080 - 800 = 280 < 400 gives LEFT.
     */
    private fun findDialogGravity() = (screenWidth - anchorXPos).let {
        when {
            it < getPopupDialogWidth() -> DialogGravity.LEFT
            it > getPopupDialogWidth() -> DialogGravity.RIGHT
            // Exactly the dialog width left falls back to left
            else -> DialogGravity.LEFT
        }
    }

    override fun onDestroy() {
        // Removes the anchor kept for this parent id, so it does not outlive the dialog.
        getDialogAnchorSource().clearDialogAnchorView(getParentViewId())
        super.onDestroy()
    }
}
