/*
 * Shows a value and description in INFO and FOCUSED states, or an action icon in ACTION state.
 * Each constructor inflates the layout, then init reads colors from XML, builds three ARGB
 * animators running from info to focused colors, and applies the starting state. Entering FOCUSED
 * plays the animators forward. Leaving it reverses them if they finished, otherwise snaps colors
 * back to the info values. Taps on the whole view are throttled and reported with the current
 * state, while touches on the icon go to separately set callbacks.
 */
package com.gardatix.phoenix.climatelib.view

import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.gardatix.phoenix.climatelib.R
import com.gardatix.phoenix.extensions.SimpleOnTouchListenerAdapter
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.setSimpleOnTouchListener
import com.gardatix.phoenix.extensions.show

/**
 * Minimum gap in milliseconds between reported view clicks; a tap 500 ms or less after the last
 * reported one is dropped.
 */
private const val CLICK_THROTTLE_WINDOW = 500L
private const val BUTTON_COLOR_ANIMATION_DURATION = 400L

class ClimateActionView : FrameLayout {
	
	constructor(context: Context) : super(context) {
		// Inflated before init so the lazy child lookups in parseAttributes and init find their
		// views; the LayoutTransition animates children being shown and hidden on state changes.
		LayoutInflater.from(context).inflate(R.layout.view_climate_action, this)
		layoutTransition = LayoutTransition()
		init(null, 0, 0)
	}
	
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		LayoutInflater.from(context).inflate(R.layout.view_climate_action, this)
		layoutTransition = LayoutTransition()
		init(attrs, 0, 0)
	}
	
	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
		context,
		attrs,
		defStyle
	) {
		LayoutInflater.from(context).inflate(R.layout.view_climate_action, this)
		layoutTransition = LayoutTransition()
		init(attrs, defStyle, 0)
	}
	
	/**
	 * Each defaults to white when its attribute is missing, and stays 0 when no AttributeSet is
	 * given, as with the one-argument constructor.
	 */
	private var infoBackgroundColor: Int = 0
	private var infoValueColor: Int = 0
	private var infoDescriptionColor: Int = 0
	private var focusedBackgroundColor: Int = 0
	private var focusedValueColor: Int = 0
	private var focusedDescriptionColor: Int = 0
	
	/**
	 * Receives viewState as it was when a throttled whole-view click passed.
	 */
	private var stateClickListener: ((state: ClimateActionViewState) -> Unit)? = null
	private var clickAction: (() -> Unit)? = null
	private var holdAction: (() -> Unit)? = null
	
	/**
	 * Built once in init from the parsed colors; FOCUSED plays each forward and updateColors
	 * reverses or resets it.
	 */
	private lateinit var backgroundAnimator: ValueAnimator
	private lateinit var valueColorAnimator: ValueAnimator
	private lateinit var descriptionColorAnimator: ValueAnimator
	
	private val actionButton: ImageView by lazy {
		findViewById<ImageView>(R.id.climateAction_button)
	}
	
	private val descriptionText: TextView by lazy {
		findViewById<TextView>(R.id.statusLabels_description)
	}
	
	private val valueText: TextView by lazy {
		findViewById<TextView>(R.id.statusLabels_value)
	}
	
	/**
	 * Starts as INFO and init applies it, so a new view shows info colors and the labels.
	 */
	private var viewState = ClimateActionViewState.INFO
	/**
	 * Cached so setValue can skip unchanged text; since it starts empty, an initial empty value
	 * never touches the TextView.
	 */
	private var value: String = ""
	/**
	 * Time of the last reported click; starting at 0 lets the first click through.
	 */
	private var lastClickStamp = 0L
	
	/**
	 * Attributes must be parsed first because each animator captures its start and end colors when
	 * it is created.
	 */
	private fun init(attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) {
		parseAttributes(attrs, defStyle, defStyleRes)
		
		backgroundAnimator = colorAnimator(infoBackgroundColor, focusedBackgroundColor) {
			setBackgroundColor(it)
		}
		valueColorAnimator = colorAnimator(infoValueColor, focusedValueColor) {
			valueText.setTextColor(it)
		}
		descriptionColorAnimator = colorAnimator(infoDescriptionColor, focusedDescriptionColor) {
			descriptionText.setTextColor(it)
		}
		
		setOnClickListener {
			throttleDispatchClick()
		}
		
		// Icon touches go to clickAction or holdAction and bypass both the throttle and the state
		// listener.
		actionButton.setSimpleOnTouchListener(object : SimpleOnTouchListenerAdapter() {
			override fun onClick() {
				clickAction?.invoke()
			}
			
			override fun onHold() {
				holdAction?.invoke()
			}
		}, true)
		
		// With the animators never started (fraction 0), updateColors sets the info colors
		// directly.
		setState(viewState)
	}
	
	@Suppress("UNUSED_PARAMETER")
	private fun parseAttributes(attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) {
		if (attrs != null) {
			// Default style attribute and resource are passed as 0, so defStyle has no effect on
			// the values read here.
			val typedArray = context.obtainStyledAttributes(
				attrs,
				R.styleable.ClimateActionView,
				0,
				0
			)
			
			// Colors
			infoBackgroundColor = typedArray.getColor(
				R.styleable.ClimateActionView_infoBackgroundColor,
				Color.WHITE
			)
			infoValueColor = typedArray.getColor(
				R.styleable.ClimateActionView_infoTitleColor,
				Color.WHITE
			)
			infoDescriptionColor = typedArray.getColor(
				R.styleable.ClimateActionView_infoSubtitleColor,
				Color.WHITE
			)
			focusedBackgroundColor = typedArray.getColor(
				R.styleable.ClimateActionView_focusedBackgroundColor,
				Color.WHITE
			)
			focusedValueColor = typedArray.getColor(
				R.styleable.ClimateActionView_focusedTitleColor,
				Color.WHITE
			)
			focusedDescriptionColor = typedArray.getColor(
				R.styleable.ClimateActionView_focusedSubtitleColor,
				Color.WHITE
			)
			
			// Image
			typedArray.getResourceId(R.styleable.ClimateActionView_actionIcon, -1).takeIf { it != -1 }
				?.let {
					// Only set when the attribute resolves to a resource; -1 marks it as absent.
					actionButton.setImageResource(it)
				}
			
			// String
			typedArray.getString(R.styleable.ClimateActionView_descriptionText)?.let {
				setDescription(it)
			}
			
			typedArray.recycle()
		}
	}
	
	fun setValue(value: String) {
		if (this.value == value) {
			return
		}
		
		this.value = value
		valueText.text = value
	}
	
	fun setDescription(text: String) {
		descriptionText.text = text
	}
	
	/**
	 * Each helper updates colors and visibility first and records viewState last.
	 */
	fun setState(state: ClimateActionViewState) {
		when (state) {
			ClimateActionViewState.INFO -> {
				setInfoState()
			}
			ClimateActionViewState.FOCUSED -> {
				setFocusedState()
			}
			ClimateActionViewState.ACTION -> {
				setActionState()
			}
		}
	}
	
	fun setAction(clickAction: (() -> Unit)?, holdAction: (() -> Unit)?) {
		this.clickAction = clickAction
		this.holdAction = holdAction
	}
	
	fun setStateClickListener(stateClickListener: ((state: ClimateActionViewState) -> Unit)?) {
		this.stateClickListener = stateClickListener
	}
	
	fun setActionButtonClickable(isClickable: Boolean) {
		val clickability = isClickable
		actionButton.isEnabled = clickability
		actionButton.isClickable = clickability
	}
	
	private fun setInfoState() {
		updateColors()
		actionButton.hide()
		descriptionText.show()
		valueText.show()
		viewState = ClimateActionViewState.INFO
	}
	
	/**
	 * Example: an animator that finished (fraction 1, focused color) is reversed back to the info
	 * color; one mid-run at 0.4, or never started at 0, is cancelled and jumps straight to the
	 * info color.
	 */
	private fun updateColors() {
		if (backgroundAnimator.animatedFraction != 1f) {
			backgroundAnimator.cancel()
			setBackgroundColor(infoBackgroundColor)
		} else {
			backgroundAnimator.reverse()
		}
		
		if(valueColorAnimator.animatedFraction != 1f) {
			valueColorAnimator.cancel()
			valueText.setTextColor(infoValueColor)
		} else {
			valueColorAnimator.reverse()
		}
		
		if(descriptionColorAnimator.animatedFraction != 1f) {
			descriptionColorAnimator.cancel()
			descriptionText.setTextColor(infoDescriptionColor)
		} else {
			descriptionColorAnimator.reverse()
		}
	}
	
	private fun setFocusedState() {
		// start() replays from the info color every time, even if the view is already FOCUSED.
		backgroundAnimator.start()
		valueColorAnimator.start()
		descriptionColorAnimator.start()
		actionButton.hide()
		descriptionText.show()
		valueText.show()
		viewState = ClimateActionViewState.FOCUSED
	}
	
	private fun setActionState() {
		// ACTION shares the info colors with INFO and differs only in which children are visible.
		updateColors()
		actionButton.show()
		descriptionText.hide()
		valueText.hide()
		viewState = ClimateActionViewState.ACTION
	}
	
	/**
	 * Each frame's ARGB Int goes to the callback; AccelerateInterpolator makes the color change
	 * start slowly and speed up.
	 */
	private fun colorAnimator(startColor: Int, toColor: Int, animationUpdateAction: (it: Int) -> Unit): ValueAnimator {
		return ValueAnimator.ofArgb(startColor, toColor).apply {
			duration = BUTTON_COLOR_ANIMATION_DURATION
			interpolator = AccelerateInterpolator()
			addUpdateListener { valueAnimator ->
				animationUpdateAction(valueAnimator.animatedValue as Int)
			}
		}
	}
	
	private fun throttleDispatchClick() {
		val now = System.currentTimeMillis()
		// Example: last stamp 1000, a click at 1500 is dropped because 1000 < 1000 is false; a
		// click at 1501 passes and becomes the new stamp. Dropped clicks never move the stamp.
		if (lastClickStamp < now - CLICK_THROTTLE_WINDOW) {
			lastClickStamp = now
			stateClickListener?.invoke(viewState)
		}
	}
}
