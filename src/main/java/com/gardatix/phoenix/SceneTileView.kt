/*
 * Builds a clickable rounded tile that shows an icon, a title and subtitle through a
 * TitleSubtitleView, and a Lottie animation that can replace the icon while a scene runs. Each
 * constructor inflates the layout and wires the animation listener, and those given attributes
 * then apply icon, title and subtitle from XML. The listener's start and stop callbacks drive
 * showAsExecuting, which uses isActivated as the shared idle flag: true while idle, false while
 * the animation plays. The play methods only start or stop the Lottie view, and the tile's look
 * follows from those callbacks.
 */
package com.gardatix.phoenix

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.annotation.RawRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.gardatix.phoenix.extensions.scale

private const val ONE_LINE = 1

private const val TWO_LINE = 2

class SceneTileView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        // Inflation must come first, because initAnimationView and the setters look up children by
        // id, and those children exist only once the layout is attached to this view.
        LayoutInflater.from(context).inflate(R.layout.view_scene_tile, this, true)
        setBackgroundResource(R.drawable.bg_white_rounded)
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.clickable_shadow)
        initAnimationView()
        // Starts in the idle state that showAsExecuting's guard expects, so the first animation
        // start is not ignored.
        isActivated = true
        isClickable = true
    }

    /**
     * Same setup as the first constructor, followed by reading XML attributes; the one-argument
     * constructor has no attributes to read.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_scene_tile, this, true)
        setBackgroundResource(R.drawable.bg_white_rounded)
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.clickable_shadow)
        initAnimationView()
        isActivated = true
        isClickable = true
        readAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_scene_tile, this, true)
        setBackgroundResource(R.drawable.bg_white_rounded)
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.clickable_shadow)
        initAnimationView()
        isActivated = true
        isClickable = true
        readAttrs(attrs)
    }

    /**
     * A missing icon falls back to -1 and is skipped, and the title is applied only when present.
     */
    private fun readAttrs(attrs: AttributeSet?) {
        attrs?.let { attributeSet ->
            context
                .obtainStyledAttributes(attributeSet, R.styleable.SceneTileView, 0, 0).let { attributes ->
                    attributes.getResourceId(R.styleable.SceneTileView_icon, -1)
                        .takeIf { it != -1 }
                        ?.let { iconResId -> setIcon(iconResId) }

                    attributes.getString(R.styleable.SceneTileView_title)?.let { newTitle ->
                        setTitle(newTitle)
                    }
                    // Subtitle is applied even when absent, so a missing attribute passes null to
                    // setSubtitle; the typed array is recycled only after all three reads.
                    setSubtitle(attributes.getString(R.styleable.SceneTileView_subtitle))
                    attributes.recycle()
                }
        }
    }

    fun iconImageView(): ImageView = findViewById(R.id.scene_tileIcon)
    fun setIcon(iconResId: Int) = findViewById<ImageView>(R.id.scene_tileIcon).setImageResource(iconResId)
    fun setTitle(newTitle: String) = findViewById<TitleSubtitleView>(R.id.scene_tileNameInput).setTitle(newTitle)
    fun setSubtitle(newSubtitle: String?) = findViewById<TitleSubtitleView>(R.id.scene_tileNameInput).setSubtitle(newSubtitle)

    /**
     * Hands ONE_LINE or TWO_LINE to the title view's setTitleSize, which performs the actual
     * change.
     */
    fun setTitleToOneLine() = findViewById<TitleSubtitleView>(R.id.scene_tileNameInput).setTitleSize(ONE_LINE)

    fun setTitleToTwoLines() = findViewById<TitleSubtitleView>(R.id.scene_tileNameInput).setTitleSize(TWO_LINE)

    /**
     * Guard example: on start, isExecuting is true and isActivated is true, so the tile switches
     * and isActivated becomes false. A repeat callback then calls again with true while
     * isActivated is false, so it returns early. A stop with false matches isActivated false and
     * restores the idle look, so each state is entered once per start and stop pair.
     */
    private fun showAsExecuting(isExecuting: Boolean = true) {
        if (isActivated != isExecuting) {
            return
        }
        isActivated = isExecuting.not()
        // Scales the tile itself, the icon with SCALE_VALUE_GONE and the animation with
        // SCALE_VALUE_NORMAL while executing; stopping swaps the two children's values.
        scale(if (isExecuting) SCALE_VALUE_EXECUTING else SCALE_VALUE_NORMAL)
        findViewById<ImageView>(R.id.scene_tileIcon).scale(if (isExecuting) SCALE_VALUE_GONE else SCALE_VALUE_NORMAL)
        findViewById<LottieAnimationView>(R.id.scene_tileAnimationView).scale(if (isExecuting) SCALE_VALUE_NORMAL else SCALE_VALUE_GONE)
    }

    private fun initAnimationView() {
        findViewById<LottieAnimationView>(R.id.scene_tileAnimationView).apply {
            // The check animation is only the starting clip; setActivatedAnimation or
            // activatedAnimation can replace it later.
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

    /**
     * Plays with the current repeatCount, which means once by default or once again after
     * endContinuousAnimation has reset it to 0.
     */
    fun startActivatedAnimation() {
        findViewById<LottieAnimationView>(R.id.scene_tileAnimationView).playAnimation()
    }

    /**
     * The isAnimating check keeps a second call from restarting a clip that is already looping.
     * Each loop reaches onStart through the repeat callback, and showAsExecuting ignores it.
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
     * repeatCount goes back to 0 after the cancel so that later plays run once instead of looping
     * indefinitely.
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

    /*
     * Property forms of setTitle, setSubtitle, setIcon and setActivatedAnimation, for callers that
     * assign them; the JVM names keep the setters apart from those functions.
     */
    var title: String = ""
        /**
         * The getter returns only what was last assigned here, so calling setTitle directly
         * updates the view but leaves this value unchanged; the same holds for the properties
         * below.
         */
        @JvmName("titleValue") set(value) {
            field = value
            setTitle(value)
        }

    var subtitle: String? = null
        @JvmName("subtitleValue") set(value) {
            field = value
            setSubtitle(value)
        }

    /**
     * The initial 0 is only a stored default, and the view is touched only when a value is
     * assigned.
     */
    var icon: Int = 0
        @JvmName("iconValue") set(value) {
            field = value
            setIcon(value)
        }

    @RawRes
    var activatedAnimation: Int = 0
        @JvmName("activatedAnimationValue") set(value) {
            field = value
            setActivatedAnimation(value)
        }
}
