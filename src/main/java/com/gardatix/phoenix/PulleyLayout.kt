/*
 * Hosts a single content view inside a Material bottom sheet on a CoordinatorLayout, over a tinted
 * backdrop whose alpha follows the sheet's slide. The constructor path reads XML attributes,
 * inflates the fixed pulley skeleton and applies a style. addView then passes the skeleton's own
 * views to this layout and moves any other child into pulley_viewContainer. onFinishInflate binds
 * the behavior to the sheet child: collapsing hides the layout and fires the collapse listener,
 * and expanding enables backdrop-tap closing and shows a pending info bar above the sheet. close,
 * pullUp and showInfoBar drive these transitions from outside.
 */
package com.gardatix.phoenix

import android.content.Context
import android.graphics.Outline
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.removePadding
import com.gardatix.phoenix.extensions.show
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Position of the sheet among this layout's direct children after inflation; onFinishInflate
 * attaches the behavior to whatever view sits there.
 */
private const val BOTTOM_SHEET_INDEX = 2
private const val BACKGROUND_MAX_ALPHA = 0.5f
private const val TRANSPARENT_ALPHA = 0f
private const val KEY_SUPER_STATE = "SUPER_STATE"
private const val KEY_BACKGROUND_ALPHA = "BACKGROUND_ALPHA"
/**
 * Integer values expected from the pulleyStyle attribute; any other value leaves the layout
 * unstyled, since the when in init has no else branch.
 */
private const val STYLE_PULLEY = 1
private const val STYLE_DIALOG = 2

private const val NO_CHILDREN = 0

class PulleyLayout : CoordinatorLayout {
    /**
     * Set only in onFinishInflate, which runs only for XML inflation; close and pullUp read it
     * without a check, so on a code-built instance they throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    private var onCollapsedListener: (() -> Unit)? = null

    fun setOnCollapsedListener(listener: () -> Unit) {
        onCollapsedListener = listener
    }
    private var pulleyColor: Int = 0
    private var pulleyTransparentColor: Int = 0
    private var maxAlpha: Float = BACKGROUND_MAX_ALPHA
    private var hasRoundedTop = false
    /**
     * Read by addView while the skeleton is inflated, so it must be set before inflation.
     */
    private var isHeightWrapContent = false
    private var autoExpand = true
    private var pulleyStyle = STYLE_PULLEY
    /**
     * Starts false and is set true on the first expansion; nothing here resets it, so every
     * backdrop tap after that calls close.
     */
    private var backgroundClickClosingEnabled: Boolean = false
    /**
     * Armed by showInfoBar and cleared on collapse, so a message is shown for at most one
     * expansion.
     */
    private var isShowInfoBar: Boolean = false
    /**
     * The info bar's bottom margin as first read, cached so later expansions add the container
     * height to the original margin rather than stacking it.
     */
    private var infoBarBaseMargin: Int? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Enables or disables a rounded corner outline
     */
    fun setHasRoundedCorners(hasRoundedCorners: Boolean) {
        val frameContainer: FrameLayout = findViewById(R.id.pulley_container)
        // This only toggles clipping against the container's current outline provider; the
        // rounded-top shape exists only if setPulleyStyle installed it.
        frameContainer.clipToOutline = hasRoundedCorners
    }

    /**
     * readAttrs must precede inflation because addView checks isHeightWrapContent as the
     * skeleton's views are added, and styling must follow it because both styles look up inflated
     * views.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        // for android preview
        if (isInEditMode) {
            return
        }

        readAttrs(attrs)

        LayoutInflater.from(context).inflate(R.layout.view_pulley, this, true)

        isClickable = true

        findViewById<FrameLayout>(R.id.pulley_container).setBackgroundColor(pulleyColor)
        findViewById<View>(R.id.pulley_transparentBackground).setBackgroundColor(pulleyTransparentColor)
        // Backdrop taps are ignored until the sheet has fully expanded once.
        findViewById<View>(R.id.pulley_transparentBackground).setOnClickListener {
            if (backgroundClickClosingEnabled) close()
        }

        when (pulleyStyle) {
            STYLE_PULLEY -> setPulleyStyle()
            STYLE_DIALOG -> setDialogStyle()
        }

        // Posted because onFinishInflate runs after the constructor; the isInitialized check
        // covers instances built in code, where the expand request is simply dropped.
        if (autoExpand) {
            post { if (::bottomSheetBehavior.isInitialized) bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED }
        }
    }

    /**
     * Without an AttributeSet nothing is read, so both colours stay 0 (fully transparent) and the
     * other fields keep their declared defaults.
     */
    private fun readAttrs(attrs: AttributeSet?) {
        attrs?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.PulleyLayout, 0, 0)

            pulleyColor = attributes.getColor(
                R.styleable.PulleyLayout_pulleyColor,
                ContextCompat.getColor(context, R.color.white)
            )
            pulleyTransparentColor = attributes.getColor(
                R.styleable.PulleyLayout_pulleyBackgroundColor,
                ContextCompat.getColor(context, R.color.always_black)
            )
            isHeightWrapContent = attributes.getBoolean(R.styleable.PulleyLayout_pulleyWrapContent, false)
            autoExpand = attributes.getBoolean(R.styleable.PulleyLayout_pulleyAutoExpand, true)
            hasRoundedTop = attributes.getBoolean(R.styleable.PulleyLayout_pulleyHasRoundedTop, false)
            maxAlpha = attributes.getFloat(R.styleable.PulleyLayout_pulleyBackgroundMaxAlpha, maxAlpha)
            // hasTransparentBackground overrides pulleyBackgroundMaxAlpha: when set, maxAlpha
            // becomes 0 and the backdrop never shows.
            val hasTransparentBackground = attributes.getBoolean(R.styleable.PulleyLayout_hasTransparentBackground, false)
            if (hasTransparentBackground) maxAlpha = TRANSPARENT_ALPHA
            pulleyStyle = attributes.getInt(R.styleable.PulleyLayout_pulleyStyle, STYLE_PULLEY)

            attributes.recycle()
        }
    }

    private fun setPulleyStyle() {
        if (!hasRoundedTop) return
        val frameContainer: FrameLayout = findViewById(R.id.pulley_container)
        frameContainer.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val radius = frameContainer.resources.getDimension(R.dimen.pulley_corner_radius)

                // The rect extends one radius below the view so its bottom corners fall outside
                // the bounds and only the top is rounded; e.g. height 600 and radius 24 give a
                // 0..624 rect whose lower curves are clipped away.
                outline.setRoundRect(0, 0, view.width, view.height + radius.toInt(), radius)
            }
        }
        frameContainer.clipToOutline = true
    }

    /**
     * Dialog style drops the content padding and the handle and never installs the rounded-top
     * outline, even when pulleyHasRoundedTop is set.
     */
    private fun setDialogStyle() {
        val viewContainer: FrameLayout = findViewById(R.id.pulley_viewContainer)
        viewContainer.removePadding()
        val handle: View = findViewById(R.id.pulley_handle)
        handle.hide()
    }

    /**
     * Wraps the superclass state in a Bundle together with the backdrop alpha, so the tint
     * survives recreation without waiting for a slide callback.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        bundle.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState())
        bundle.putFloat(KEY_BACKGROUND_ALPHA, findViewById<View>(R.id.pulley_transparentBackground).alpha)
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Accepts both the Bundle written above and a raw superclass state; a Bundle lacking the
        // alpha key yields 0f.
        return when (state) {
            is Bundle -> {
                findViewById<View>(R.id.pulley_transparentBackground).alpha = state.getFloat(KEY_BACKGROUND_ALPHA)
                super.onRestoreInstanceState(state.getParcelable(KEY_SUPER_STATE))
            }
            else -> { super.onRestoreInstanceState(state) }
        }
    }

    /**
     * Every ViewGroup.addView overload ends here, both during skeleton inflation and when this
     * layout's own XML children are added.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (isInEditMode) {
            super.addView(child, index, params)
            return
        }
        when (child.id) {
            R.id.pulley_container -> {
                params.height = when (isHeightWrapContent) {
                    true -> LayoutParams.WRAP_CONTENT
                    else -> LayoutParams.MATCH_PARENT
                }
                super.addView(child, index, params)
            }
            R.id.pulley_transparentBackground -> {
                super.addView(child, index, params)
            }
            R.id.pulley_infoBar -> {
                super.addView(child, index, params)
            }
            else -> {
                // Any other view becomes the sheet's content; a second such view throws, and the
                // index and params given here are not passed on to the container.
                val viewContainer: FrameLayout = findViewById(R.id.pulley_viewContainer)
                if (viewContainer.childCount > NO_CHILDREN) {
                    throw IllegalStateException("Pulley layout can only have 1 child")
                }
                findViewById<FrameLayout>(R.id.pulley_viewContainer).addView(child)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // for android preview
        if (isInEditMode) {
            return
        }
        // setting the initial alpha, just in case
        findViewById<View>(R.id.pulley_transparentBackground).alpha = TRANSPARENT_ALPHA
        // The behavior starts collapsed, and the sheet opens only later through autoExpand or
        // pullUp.
        bottomSheetBehavior = BottomSheetBehavior.from(getChildAt(BOTTOM_SHEET_INDEX)).also {
            it.state = BottomSheetBehavior.STATE_COLLAPSED
            it.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

                // Between collapsed (offset 0) and expanded (offset 1) the alpha scales linearly;
                // e.g. an offset of 0.5 with maxAlpha 0.5 gives 0.25.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // we need the alpha layer to move in synch with the pulley layout
                    findViewById<View>(R.id.pulley_transparentBackground).alpha =
                        slideOffset * maxAlpha
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            // Calls the imported hide extension on this layout itself, then clears
                            // the pending info bar before notifying the listener.
                            hide()
                            isShowInfoBar = false
                            onCollapsedListener?.invoke()
                        }
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            backgroundClickClosingEnabled = true
                            // Shown only here, so a showInfoBar call made while the sheet is
                            // already expanded waits for the next expansion.
                            if (isShowInfoBar) showInfoBarAboveContainer()
                        }
                    }
                }
            })
        }
    }

    /**
     * Raises the info bar by the container's measured height so it sits just above the sheet; e.g.
     * a base margin of 16 and a 400 px container give 416. Its layoutParams must be
     * CoordinatorLayout params or the cast throws.
     */
    private fun showInfoBarAboveContainer() {
        val infoBar = findViewById<TextView>(R.id.pulley_infoBar)
        val params = infoBar.layoutParams as LayoutParams
        val baseMargin = infoBarBaseMargin ?: params.bottomMargin.also { infoBarBaseMargin = it }
        params.bottomMargin = baseMargin + findViewById<FrameLayout>(R.id.pulley_container).measuredHeight
        findViewById<TextView>(R.id.pulley_infoBar).layoutParams = params
        findViewById<TextView>(R.id.pulley_infoBar).show()
    }

    /**
     * Returns true when it started a collapse and false when the sheet was already collapsed; the
     * info bar hides at once, and the layout is hidden later by the collapse callback.
     */
    fun close(): Boolean {
        if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            findViewById<TextView>(R.id.pulley_infoBar).hide()
            return true
        }
        return false
    }

    fun pullUp() {
        // The state is checked inside the posted block, so it reflects the state when the block
        // runs, not at call time.
        post {
            if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    fun hideOverlay() {
        findViewById<View>(R.id.pulley_overlay).hide()
    }

    fun showOverlay() {
        findViewById<View>(R.id.pulley_overlay).show()
    }

    /**
     * This only stores the text and arms the flag; the bar becomes visible on the next transition
     * to expanded.
     */
    fun showInfoBar(message: String) {
        isShowInfoBar = true
        findViewById<TextView>(R.id.pulley_infoBar).text = message
    }
}
