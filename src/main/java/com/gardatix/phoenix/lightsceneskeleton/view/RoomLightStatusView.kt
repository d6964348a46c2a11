/*
 * Circle indicator for a room's light: the background is set once, and setOn tints it yellow when
 * on or gray when off, starting off.
 */
package com.gardatix.phoenix.lightsceneskeleton.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.gardatix.phoenix.lightsceneskeleton.R

class RoomLightStatusView @JvmOverloads constructor(ctx: Context,
													attrs: AttributeSet? = null,
													defStyleAttr: Int = 0
) : AppCompatImageView(ctx, attrs, defStyleAttr) {
	init {
		setBackgroundResource(R.drawable.bg_indicator_circle)
		setOn(false)
	}

	fun setOn(on: Boolean) {
		if (on) {
			// mutate() keeps the tint on this view's drawable rather than the shared resource.
			background.mutate().setTint(ContextCompat.getColor(context, R.color.darker_yellow))
		} else {
			background.mutate().setTint(ContextCompat.getColor(context, R.color.mid_gray))
		}
	}
}
