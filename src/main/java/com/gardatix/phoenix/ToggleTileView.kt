/*
 * A tile view that inflates its own layout, gets a rounded selector background and a click shadow
 * animator, and shows an icon beside a title and subtitle. Icon and disabled-icon resource ids
 * come from XML attributes or the setters, and setActivated decides which of the two is displayed.
 * When the view is built from XML, readAttrs applies the attributes and then marks the tile
 * activated, so the normal icon ends up shown.
 */
package com.gardatix.phoenix

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

class ToggleTileView : ConstraintLayout {

    /**
     * Kept so setActivated can swap the image; null means no icon of that kind has been given, and
     * the image is then left as it is.
     */
    private var iconResId: Int? = null
    private var disabledIconResId: Int? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_toggle_tile, this, true)
        this.setBackgroundResource(R.drawable.bg_rounded_selector)
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.clickable_shadow)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_toggle_tile, this, true)
        this.setBackgroundResource(R.drawable.bg_rounded_selector)
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.clickable_shadow)

        readAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_toggle_tile, this, true)
        this.setBackgroundResource(R.drawable.bg_rounded_selector)
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.clickable_shadow)

        readAttrs(attrs)
    }

    /**
     * Attributes missing from the XML come back as the -1 default and are skipped. The disabled
     * icon is applied before the normal one, so when both are given the normal icon is the one
     * left on screen.
     */
    private fun readAttrs(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToggleTileView, 0, 0)

            val disabledIconResId = typedArray.getResourceId(R.styleable.ToggleTileView_disabledIcon, -1)
            if (disabledIconResId != -1) {
                setDisabledIcon(disabledIconResId)
            }

            val icon = typedArray.getResourceId(R.styleable.ToggleTileView_icon, -1)
            if (icon != -1) {
                setIcon(icon)
            }

            typedArray.getString(R.styleable.ToggleTileView_title)?.let {
                setTitle(it)
            }

            setSubtitle(typedArray.getString(R.styleable.ToggleTileView_subtitle))

            typedArray.recycle()
        }
        // Runs even when attrs is null, and goes through setActivated(true), which shows iconResId
        // when one is known.
        isActivated = true
    }

    fun setIcon(resId: Int) {
        iconResId = resId
        findViewById<ImageView>(R.id.viewToggleTileIcon).setImageResource(resId)
    }

    fun setDisabledIcon(resId: Int) {
        disabledIconResId = resId
        findViewById<ImageView>(R.id.viewToggleTileIcon).setImageResource(resId)
    }

    fun setTitle(newTitle: String) {
        findViewById<TitleSubtitleView>(R.id.viewToggleTileText).setTitle(newTitle)
    }

    fun setSubtitle(newSubtitle: String?) {
        findViewById<TitleSubtitleView>(R.id.viewToggleTileText).setSubtitle(newSubtitle)
    }

    override fun setActivated(activated: Boolean) {
        if (activated) {
            iconResId?.let { findViewById<ImageView>(R.id.viewToggleTileIcon).setImageResource(it) }
        } else {
            disabledIconResId?.let { findViewById<ImageView>(R.id.viewToggleTileIcon).setImageResource(it) }
        }
        super.setActivated(activated)
    }
}
