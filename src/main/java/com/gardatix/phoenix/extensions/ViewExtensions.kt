package com.gardatix.phoenix.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import com.gardatix.phoenix.VIEW_DISABLED_ALPHA
import com.gardatix.phoenix.VIEW_NORMAL_POSITION
import com.gardatix.phoenix.VIEW_REVERSE_POSITION

/**
 * Alpha constants for View.alpha (0..1); the *_DRAWABLE ones use the 0..255 Drawable scale.
 */
const val ALPHA_TRANSPARENT = 0.0f
const val ALPHA_OPAQUE = 1.0f

const val ALPHA_OPAQUE_DRAWABLE = 255
/**
 * 255 * 0.3 = 76.5, rounded to 77, so this matches the 0.3f alpha that enable(false) and disable()
 * give a view.
 */
const val ALPHA_DISABLED_DRAWABLE = 77
const val ALPHA_TRANSPARENT_DRAWABLE = 0

const val CLICK_THRESHOLD = 300L       //Milliseconds
const val DEFAULT_REPEAT_HOLD_PERIOD = 400L   //Milliseconds

const val DEFAULT_QUICK_ANIMATION_DURATION = 200L   //Milliseconds

private const val DEFAULT_BLINK_ANIMATION_DURATION = 500L

fun View.hideKeyboard() {
    clearFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(this, InputMethodManager.SHOW_FORCED)
}

/**
 * ViewPropertyAnimator starts by itself on the next frame, so no start() call is needed.
 * Visibility is left unchanged.
 */
fun View.fadeIn(duration: Long = DEFAULT_QUICK_ANIMATION_DURATION) {
    animate().alpha(ALPHA_OPAQUE).setDuration(duration)
}

fun View.fadeOut(duration: Long = DEFAULT_QUICK_ANIMATION_DURATION) {
    animate().alpha(ALPHA_TRANSPARENT).setDuration(duration)
}

fun View.startBlinkingAnimation(animationDuration: Long = DEFAULT_BLINK_ANIMATION_DURATION)
{
    val blinkAnimation = AlphaAnimation(1f, 0f)
    blinkAnimation.duration = animationDuration
    blinkAnimation.interpolator = LinearInterpolator()
    // These ValueAnimator constants have the same values as Animation.INFINITE and
    // Animation.REVERSE. Each leg runs 1→0 then 0→1, so one full blink takes twice
    // animationDuration.
    blinkAnimation.repeatCount = ValueAnimator.INFINITE
    blinkAnimation.repeatMode = ValueAnimator.REVERSE
    this.startAnimation(blinkAnimation)
}

/**
 * Animates view scale to [value] on both axes
 * @param duration -- Milliseconds
 */
fun View.scale(value: Float, duration: Long = DEFAULT_QUICK_ANIMATION_DURATION) {
    animate().scaleX(value).scaleY(value).setDuration(duration)
}

/**
 * Set padding on left and right sides
 * @param paddingInPx -- Padding in px
 */
fun View.setHorizontalPadding(paddingInPx: Int) = setPadding(paddingInPx, paddingTop, paddingInPx, paddingBottom)

fun View.removePadding() = setPadding(0, 0, 0, 0)

/**
 * Make view visible(true) or hidden(false)
 * @param show -- True if this view is visible.
 */
fun View.show(show: Boolean = true) {
    // Uses GONE, not INVISIBLE, so show(false) on an INVISIBLE view switches it to GONE and it
    // stops taking layout space.
    if (visibility == View.VISIBLE && show || visibility == View.GONE && !show) {
        return
    }
    visibility = if (show) View.VISIBLE else View.GONE
}

/**
 * Make view visible or invisible based on boolean value
 * @param isVisible -- True if this view is visible.
 */
fun View.visible(isVisible: Boolean = true) {
    if (visibility == View.VISIBLE && isVisible || visibility == View.INVISIBLE && !isVisible) {
        return
    }
    visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

fun View.hide() {
    if (visibility == View.GONE) {
        return
    }
    visibility = View.GONE
}

/**
 * Make view enabled(true) or disabled(false)
 * @param enable -- True if it is enabled.
 */
fun View.enable(enable: Boolean = true) {
    // The early return checks only alpha, so isEnabled is left as it is when alpha already
    // matches. Exact float equality means any other alpha, such as 0.5f, always takes the update
    // path.
    if (alpha == ALPHA_OPAQUE && enable || alpha == VIEW_DISABLED_ALPHA && !enable) {
        return
    }
    alpha = if (enable) ALPHA_OPAQUE else VIEW_DISABLED_ALPHA
    isEnabled = enable
}

fun View.disable() {
    // A repeated call returns early once alpha is already 0.3f.
    if (alpha == VIEW_DISABLED_ALPHA) {
        return
    }
    alpha = VIEW_DISABLED_ALPHA
    isEnabled = false
}

fun View.isVisible(): Boolean {
    return visibility == View.VISIBLE
}

/**
 * Extension function which allows us to update padding of the view
 * @param left -- This view left padding in pixels
 * @param top -- This view top padding in pixels
 * @param right -- This view right padding in pixels
 * @param bottom -- This view bottom padding in pixels
 */
fun View.updatePadding(left: Int = paddingLeft,
                       top: Int = paddingTop,
                       right: Int = paddingRight,
                       bottom: Int = paddingBottom) {
    setPadding(left, top, right, bottom)
}

private const val VIEW_HEIGHT_CHANGE_ANIMATION_DURATION = 300L
private const val HEIGHT_INVISIBLE = 0

/**
 * Animates view height from specific value to another specific value.
 * By default, the animation lasts [VIEW_HEIGHT_CHANGE_ANIMATION_DURATION] ms. This duration
 * can be overridden with a [duration] parameter.
 * After the animation ends, the [onEnd] handler gets triggered.
 */
fun View.animateViewHeight(from: Int, to: Int, duration: Long = VIEW_HEIGHT_CHANGE_ANIMATION_DURATION, onEnd: (() -> Unit)? = null) {
    ValueAnimator.ofInt(from, to).apply {
        addUpdateListener { valueAnimator ->
            layoutParams = layoutParams.apply {
                height = valueAnimator.animatedValue as Int
            }
        }

        if (onEnd != null) {
            addListener(object : AnimatorListenerAdapter() {
                // onAnimationEnd also runs after cancel(), so onEnd fires on a cancelled animation
                // too.
                override fun onAnimationEnd(animator: Animator) {
                    onEnd.invoke()
                }
            })
        }

        setDuration(duration)
        start()
    }
}

/**
 * Animates view height from [HEIGHT_INVISIBLE] to actual view height.
 */
fun View.expandViewHeight() {
    // Throws if the view has no parent or its parent is not a View.
    val parent = parent as View
    // Measures at the parent's exact width with unbounded height to get the full content height,
    // since the animation starts from 0.
    measure(
        View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED))
    animateViewHeight(HEIGHT_INVISIBLE, measuredHeight)
}

/**
 * Animates view height from view height to [HEIGHT_INVISIBLE].
 */
fun View.collapseViewHeight() {
    animateViewHeight(height, HEIGHT_INVISIBLE)
}

fun View.setWidth(newWidth: Int){
    // Reassigning layoutParams is what triggers the relayout.
    val lp = this.layoutParams
    lp.width = newWidth
    this.layoutParams = lp
}

/**
 * Reports clicks and holds of this view to [simpleOnTouchListener]; holds repeat while
 * [isRepeatedHold] is set and the view is clickable and enabled.
 */
fun View.setSimpleOnTouchListener(simpleOnTouchListener: SimpleOnTouchListener,
                                  isRepeatedHold: Boolean = false,
                                  repeatHoldPeriod: Long = DEFAULT_REPEAT_HOLD_PERIOD,
                                  clickThreshold: Long = CLICK_THRESHOLD,
                                  updateDrawable: Boolean = false) {

    // The repeat predicate is read on each check, so later changes to clickable or enabled take
    // effect.
    val handler = SimpleOnTouchListenerHandler(simpleOnTouchListener,
                                               { isRepeatedHold && isClickable && isEnabled },
                                               repeatHoldPeriod, clickThreshold)

    setOnTouchListener { _, it ->
        when (it.action) {
            MotionEvent.ACTION_DOWN -> {
                // With updateDrawable the view shows its pressed state while held.
                if (updateDrawable) isPressed = true
                handler.onDown()
            }
            // ACTION_CANCEL passes true so the handler can treat it apart from a release.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> {
                if (updateDrawable) isPressed = false
                handler.onUp(it.action == MotionEvent.ACTION_CANCEL)
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        false
    }
}

fun View.setOnRepeatedDownTouchListener(onRepeatedDown: () -> Unit) {
    setSimpleOnTouchListener(object : SimpleOnTouchListenerAdapter() {
        override fun onClick() = onRepeatedDown()
        override fun onHold() = onRepeatedDown()
    }, isRepeatedHold = true)
}

fun View.scrollToTop() {
    scrollTo(0, 0)
}

fun View.flip(toReverse: Boolean) {
    animate().rotation(if (toReverse) VIEW_REVERSE_POSITION else VIEW_NORMAL_POSITION).start()
}

fun View.setScaleAndAlpha(scale: Float, alpha: Float) {
    this.scaleX = scale
    this.scaleY = scale
    this.alpha = alpha
}

fun View.setSelectableItemBackground() {
    val outValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    setBackgroundResource(outValue.resourceId)
}

fun View.calculateXY(action: (x: Int, y: Int) -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val coordX = x.toInt()
            val coordY = y.toInt()
            // The listener stays registered until the view has been laid out, so a view that is
            // gone at first reports its place once shown; a view at 0 on either axis reports it too.
            if (isLaidOut) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                action(coordX, coordY)
            }
        }
    })
}
