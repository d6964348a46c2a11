/*
 * A rounded, clickable tile that shows an icon and a title, and swaps the icon for a Lottie
 * animation while that animation plays. Each constructor inflates the same layout, sets the
 * background and press shadow, attaches the animation listener, and marks the tile activated. The
 * attribute-taking constructors then apply the icon and title from the SceneTileView styleable.
 * Here isActivated means "not executing": the listener flips it through showAsExecuting, which
 * rescales the tile, icon and animation view together.
 */
package com.gardatix.phoenix

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.gardatix.phoenix.extensions.scale

class ActionTileView : ConstraintLayout
{
	constructor(context: Context) : super(context)
	{
		LayoutInflater.from(context).inflate(R.layout.view_action_tile, this, true)
		setBackgroundResource(R.drawable.bg_white_rounded)
		stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.clickable_shadow)
		initAnimationView()
		isActivated = true
		isClickable = true
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
	{
		LayoutInflater.from(context).inflate(R.layout.view_action_tile, this, true)
		setBackgroundResource(R.drawable.bg_white_rounded)
		stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.clickable_shadow)
		initAnimationView()
		isActivated = true
		isClickable = true

		readAttrs(attrs)
	}

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
	{
		LayoutInflater.from(context).inflate(R.layout.view_action_tile, this, true)
		setBackgroundResource(R.drawable.bg_white_rounded)
		stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.clickable_shadow)
		initAnimationView()
		isActivated = true
		isClickable = true

		readAttrs(attrs)
	}

	// Does nothing and yields null when attrs is null; a missing icon (-1) or title leaves the
	// layout's defaults. The typed array is recycled after both reads.
	private fun readAttrs(attrs: AttributeSet?) = attrs?.let {
		val attr = context.obtainStyledAttributes(attrs, R.styleable.SceneTileView, 0, 0)

		val iconId = attr.getResourceId(R.styleable.SceneTileView_icon, -1)
		if (iconId != -1)
			setIcon(iconId)

		val title = attr.getString(R.styleable.SceneTileView_title)
		if (title != null)
			setTitle(title)

		attr.recycle()
	}

	fun iconImageView(): ImageView = findViewById(R.id.action_tileIcon)

	fun setIcon(@RawRes @DrawableRes iconResId: Int)
	{
		findViewById<ImageView>(R.id.action_tileIcon).setImageResource(iconResId)
	}

	fun setTitle(newTitle: String)
	{
		findViewById<TextView>(R.id.item_action_tileText).text = newTitle
	}

	// The guard makes repeated calls harmless: starting acts only while isActivated is true, and
	// stopping only while it is false, so two onStart callbacks in a row scale only once. The icon
	// shrinks away while the animation view grows to full size, so the two swap places.
	private fun showAsExecuting(isExecuting: Boolean = true)
	{
		if (isActivated != isExecuting)
			return

		isActivated = !isExecuting

		scale(when (isExecuting)
		{
			true -> SCALE_VALUE_EXECUTING
			false -> SCALE_VALUE_NORMAL
		})

		findViewById<ImageView>(R.id.action_tileIcon).scale(when (isExecuting)
		{
			true -> SCALE_VALUE_GONE
			false -> SCALE_VALUE_NORMAL
		})

		findViewById<LottieAnimationView>(R.id.action_tileAnimationView).scale(when (isExecuting)
		{
			true -> SCALE_VALUE_NORMAL
			false -> SCALE_VALUE_GONE
		})
	}

	private fun initAnimationView()
	{
		findViewById<LottieAnimationView>(R.id.action_tileAnimationView).run {

			setAnimation(R.raw.check_animation)

			// Ties the executing look to the animation's start and stop callbacks, so every play
			// path below drives it.
			addAnimatorListener(object : SimpleAnimatorListener() {
				override fun onStart(animation: Animator) = showAsExecuting()
				override fun onStop(animation: Animator) = showAsExecuting(false)
			})
		}
	}

	// One-shot playback unless a continuous run has set repeatCount.
	fun startActivatedAnimation() = findViewById<LottieAnimationView>(R.id.action_tileAnimationView).playAnimation()

	fun stopActivatedAnimation() = findViewById<LottieAnimationView>(R.id.action_tileAnimationView).cancelAnimation()

	// Acts only when nothing is playing, so a running animation is not restarted; it loops
	// indefinitely from the start until endContinuousAnimation.
	fun startContinuousAnimation()
	{
		val animationView = findViewById<LottieAnimationView>(R.id.action_tileAnimationView)
		if (!animationView.isAnimating)
		{
			animationView.repeatCount = LottieDrawable.INFINITE
			animationView.repeatMode = LottieDrawable.RESTART
			animationView.playAnimation()
		}
	}

	fun endContinuousAnimation()
	{
		findViewById<LottieAnimationView>(R.id.action_tileAnimationView).run {
			cancelAnimation()
			// Reset after cancelling so a later startActivatedAnimation plays once instead of
			// looping.
			repeatCount = 0
		}
	}

	val isAnimating: Boolean get() = findViewById<LottieAnimationView>(R.id.action_tileAnimationView).isAnimating

	fun setActivatedAnimation(@RawRes newAnimationRes: Int) = findViewById<LottieAnimationView>(R.id.action_tileAnimationView).setAnimation(newAnimationRes)
}
