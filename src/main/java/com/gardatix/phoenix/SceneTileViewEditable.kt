/*
 * Builds the editable form of the scene tile, with the same icon and Lottie execution animation
 * but a title held in an EditText the user can type into, and no subtitle. Constructors inflate
 * the editable layout, install the animation listener and mark the tile idle through isActivated.
 * When attributes are given, they also apply icon and title from the SceneTileView attribute set.
 * Animation callbacks drive showAsExecuting just as in the read-only tile, while callers attach
 * text watchers and input filters to observe and limit what is typed.
 */
package com.gardatix.phoenix

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.RawRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.gardatix.phoenix.extensions.TextWatcherAdapter
import com.gardatix.phoenix.extensions.scale
import com.gardatix.phoenix.extensions.showKeyboard

private const val INVALID_ICON_RES = -1

private const val ONE_LINE = 1

private const val TWO_LINE = 2

class SceneTileViewEditable : ConstraintLayout {

    constructor(context: Context) : super(context) {
        // The layout must be inflated before initAnimationView, which finds the Lottie child by
        // id.
        LayoutInflater.from(context).inflate(R.layout.view_scene_tile_editable, this, true)
        setBackgroundResource(R.drawable.bg_white_rounded_no_ripple)
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.clickable_shadow)
        initAnimationView()
        isActivated = true
        isClickable = true
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_scene_tile_editable, this, true)
        setBackgroundResource(R.drawable.bg_white_rounded_no_ripple)
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.clickable_shadow)
        initAnimationView()
        isActivated = true
        isClickable = true
        readAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_scene_tile_editable, this, true)
        setBackgroundResource(R.drawable.bg_white_rounded_no_ripple)
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.clickable_shadow)
        initAnimationView()
        isActivated = true
        isClickable = true
        readAttrs(attrs)
    }

    /**
     * Reads the SceneTileView styleable, so the same XML attributes serve both tiles. A subtitle
     * attribute is ignored here, and the typed array is recycled after the icon and title are
     * read.
     */
    private fun readAttrs(attrs: AttributeSet?) {
        attrs?.let { attributeSet ->
            context
                .obtainStyledAttributes(attributeSet, R.styleable.SceneTileView, 0, 0).let { attributes ->
                    attributes.getResourceId(R.styleable.SceneTileView_icon, INVALID_ICON_RES)
                        .takeIf { it != INVALID_ICON_RES }
                        ?.let { iconResId -> setIcon(iconResId) }

                    attributes.getString(R.styleable.SceneTileView_title)?.let { newTitle ->
                        setTitle(newTitle)
                    }
                    attributes.recycle()
                }
        }
    }

    fun iconImageView(): ImageView = findViewById(R.id.scene_tileIcon)
    /**
     * Skipping INVALID_ICON_RES means an unset value leaves the current image in place. readAttrs
     * already filters that value, so this check matters for direct callers and the icon property.
     */
    fun setIcon(iconResId: Int) {
        if (iconResId != INVALID_ICON_RES) {
            findViewById<ImageView>(R.id.scene_tileIcon).setImageResource(iconResId)
        }
    }

    /**
     * setText replaces the whole text and, like typing, notifies any watcher added through
     * setTextListener.
     */
    fun setTitle(newTitle: String) {
        findViewById<EditText>(R.id.scene_tileNameInput).setText(newTitle)
    }

    fun setTitleToOneLine() {
        findViewById<EditText>(R.id.scene_tileNameInput).maxLines = ONE_LINE
    }

    fun setTitleToTwoLines() {
        findViewById<EditText>(R.id.scene_tileNameInput).maxLines = TWO_LINE
    }

    /**
     * Puts the cursor after the last character before opening the keyboard; for the title "Home",
     * length 4 places it at index 4, so typing appends.
     */
    fun showKeyboard() {
        findViewById<EditText>(R.id.scene_tileNameInput).setSelection(findViewById<EditText>(R.id.scene_tileNameInput).length())
        findViewById<EditText>(R.id.scene_tileNameInput).showKeyboard()
    }

    /**
     * Same isActivated guard as the read-only tile: a repeated start while executing, or a stop
     * while idle, returns without rescaling.
     */
    private fun showAsExecuting(isExecuting: Boolean = true) {
        if (isActivated != isExecuting) {
            return
        }
        isActivated = isExecuting.not()
        scale(if (isExecuting) SCALE_VALUE_EXECUTING else SCALE_VALUE_NORMAL)
        findViewById<ImageView>(R.id.scene_tileIcon).scale(if (isExecuting) SCALE_VALUE_GONE else SCALE_VALUE_NORMAL)
        findViewById<LottieAnimationView>(R.id.scene_tileAnimationView).scale(if (isExecuting) SCALE_VALUE_NORMAL else SCALE_VALUE_GONE)
    }

    private fun initAnimationView() {
        findViewById<LottieAnimationView>(R.id.scene_tileAnimationView).apply {
            setAnimation(R.raw.check_animation)
            addAnimatorListener(object : SimpleAnimatorListener() {
                override fun onStart(animation: Animator) {
                    showAsExecuting()
                }

                override fun onStop(animation: Animator) {
                    showAsExecuting(isExecuting = false)
                }
            })
        }
    }

    fun startActivatedAnimation() {
        findViewById<LottieAnimationView>(R.id.scene_tileAnimationView).playAnimation()
    }

    /**
     * Checks isAnimating so that repeated calls do not restart a clip that is already looping.
     */
    fun startContinuousAnimation() {
        findViewById<LottieAnimationView>(R.id.scene_tileAnimationView).apply {
            if (isAnimating.not()) {
                repeatCount = LottieDrawable.INFINITE
                repeatMode = LottieDrawable.RESTART
                playAnimation()
            }
        }
    }

    /**
     * Resets repeatCount to 0 after cancelling, so a later startActivatedAnimation plays a single
     * pass.
     */
    fun endContinuousAnimation() {
        findViewById<LottieAnimationView>(R.id.scene_tileAnimationView).apply {
            cancelAnimation()
            repeatCount = 0
        }
    }

    fun isAnimating(): Boolean {
        return findViewById<LottieAnimationView>(R.id.scene_tileAnimationView).isAnimating
    }

    fun setActivatedAnimation(@RawRes animation: Int) {
        findViewById<LottieAnimationView>(R.id.scene_tileAnimationView).setAnimation(animation)
    }

    /**
     * addTextChangedListener adds rather than replaces, so each call registers one more watcher on
     * the title.
     */
    fun setTextListener(textWatcherAdapter: TextWatcherAdapter) {
        findViewById<EditText>(R.id.scene_tileNameInput).addTextChangedListener(textWatcherAdapter)
    }

    /**
     * Appending builds a new array that keeps the filters already set, such as those from XML, and
     * assigning it back installs the extended list.
     */
    fun addInputFilter(inputFilter: InputFilter) {
        findViewById<EditText>(R.id.scene_tileNameInput).filters = findViewById<EditText>(R.id.scene_tileNameInput).filters + inputFilter
    }
}
