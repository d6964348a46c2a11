/*
 * Drives one hold-to-confirm button row. render() stores the view model and applies its icon, tint
 * and label. The touch listener set up in init reads that stored model, so render must run before
 * any hold. A hold fills the ring from 0 to 100 over the model's holdTime. Reaching 100 fires
 * onHoldCompletion and hides the ring shortly after; releasing earlier rewinds the ring to 0. The
 * flag playReleaseAnimation decides whether a release rewinds.
 */
package com.gardatix.phoenix.securitylib.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.extensions.CLICK_THRESHOLD
import com.gardatix.phoenix.extensions.SimpleOnTouchListenerAdapter
import com.gardatix.phoenix.extensions.setSimpleOnTouchListener
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.securitylib.R

private const val MIN_PROGRESS = 0
private const val MAX_PROGRESS = 100
/**
 * Upper bound for the rewind; the real duration scales with current progress, so a ring at 50
 * rewinds in 250 ms.
 */
private const val RELEASE_ANIMATION_MAX_TIME_MS: Long = 500
private const val BUTTON_RING_HIDE_DELAY_MS: Long = 250

class SecurityPrimaryActionViewHolder(
    view: View,
    private val onHoldCompletion: (armingModeId: Int, armingModeTitle: String, requiresPasscode: Boolean) -> Unit,
    private val context: Context
) : RecyclerView.ViewHolder(
    view
) {

    private val buttonCenter: ImageView by lazy { view.findViewById<ImageView>(R.id.holdableButton_button) }
    private val buttonRing: ProgressBar by lazy { view.findViewById<ProgressBar>(R.id.holdableButton_ring) }
    private val buttonIcon: ImageView by lazy { view.findViewById<ImageView>(R.id.holdableButton_icon) }
    private val label: TextView by lazy { view.findViewById<TextView>(R.id.holdableButton_label) }
    private lateinit var viewModel: SecurityActionViewModel
    private var holdAnimation: Animator? = null
    /**
     * True while a hold is filling the ring, and cleared on completion so that a release after
     * success does not rewind the ring.
     */
    private var playReleaseAnimation = false
    /**
     * The no-argument Handler binds to the looper of the thread that builds this holder; it is
     * used only to delay hiding the ring.
     */
    private val handler = Handler()

    companion object {
        val LAYOUT = R.layout.holdable_button
    }

    init {
        buttonCenter.setSimpleOnTouchListener(object : SimpleOnTouchListenerAdapter() {
            override fun onHold() {
                buttonRing.show()
                playReleaseAnimation = true
                holdAnimation = AnimatorSet().apply {
                    play(ValueAnimator.ofInt(MIN_PROGRESS, MAX_PROGRESS)
                        .apply {
                            // viewModel is lateinit, so a hold before the first render throws
                            // instead of animating.
                            duration = viewModel.holdTime.toLong()
                            addUpdateListener { buttonRing.progress = animatedValue as Int }
                        })
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: Animator) {
                            // onAnimationEnd also runs after cancel(), so checking for full
                            // progress means only an uninterrupted hold triggers the callback.
                            if (buttonRing.progress == MAX_PROGRESS) {
                                onHoldCompletion(viewModel.id, viewModel.name, viewModel.requiresPasscode)
                                playReleaseAnimation = false
                                handler.postDelayed(Runnable {
                                    buttonRing.visibility = View.INVISIBLE
                                }, BUTTON_RING_HIDE_DELAY_MS)
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}

                        override fun onAnimationStart(animation: Animator) {}
                    })
                    start()
                }
            }

            override fun onHoldRelease() {
                if (playReleaseAnimation) {
                    // Stops the fill so it no longer writes progress; the cancelled set's end
                    // check then sees less than 100 and skips the callback.
                    holdAnimation?.cancel()
                    AnimatorSet().apply {
                        play(ValueAnimator.ofInt(buttonRing.progress, MIN_PROGRESS)
                            .apply {
                                // Scales time by how full the ring is: progress 40 gives 500 × 0.4
                                // = 200 ms, and progress 0 gives 0 ms.
                                duration = (RELEASE_ANIMATION_MAX_TIME_MS * (buttonRing.progress.toFloat() / MAX_PROGRESS)).toLong()
                                addUpdateListener { buttonRing.progress = animatedValue as Int }
                            })
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationEnd(animation: Animator) {
                                // The ring is hidden only if the rewind actually reached zero.
                                if (buttonRing.progress == MIN_PROGRESS) {
                                    buttonRing.visibility = View.INVISIBLE
                                }
                            }

                            override fun onAnimationCancel(animation: Animator) {}

                            override fun onAnimationRepeat(animation: Animator) {}

                            override fun onAnimationStart(animation: Animator) {}
                        })
                        start()
                    }
                }
            }
        }, clickThreshold = CLICK_THRESHOLD)
    }

    fun render(securityActionViewModel: SecurityActionViewModel) {
        viewModel =
                securityActionViewModel

        // A positive id is treated as a drawable resource; 0 or below clears the icon, so a
        // recycled row never keeps an old image.
        if (securityActionViewModel.iconId > 0) {
            buttonIcon.setImageResource(securityActionViewModel.iconId)
        } else {
            buttonIcon.setImageDrawable(null)
        }

        // SRC_IN replaces the drawable's colours with the model's colour while keeping its shape,
        // and the same filter tints both the ring and the button.
        val colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context, securityActionViewModel.buttonColorId),
            PorterDuff.Mode.SRC_IN
        )
        buttonRing.progressDrawable.colorFilter = colorFilter
        buttonCenter.background.colorFilter = colorFilter

        label.text = securityActionViewModel.name
    }
}
