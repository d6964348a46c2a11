/*
 * A checkbox that can change its checked state without notifying its listener. It keeps its own
 * copy of the listener passed to setOnCheckedChangeListener. setIsCheckedSilently detaches that
 * listener, calls setChecked, and reattaches it.
 */
package com.gardatix.phoenix

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatCheckBox

class BetterCheckBox : AppCompatCheckBox
{
	private var listener: CompoundButton.OnCheckedChangeListener? = null

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

	override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?)
	{
		this.listener = listener

		super.setOnCheckedChangeListener(listener)
	}

	fun setIsCheckedSilently(isChecked: Boolean)
	{
		super.setOnCheckedChangeListener(null)

		setChecked(isChecked)

		super.setOnCheckedChangeListener(listener)
	}
}
