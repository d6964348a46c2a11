/*
 * A vertical text field: an EditText is created in code and inserted at child index 1 of an
 * inflated layout that holds a hint TextSwitcher and an error TextSwitcher. Once the field has
 * text, the hint switcher shows customHint or the EditText's own hint, and it empties again when
 * the field is cleared. Each edit clears the error text unless setShouldClearErrorOnChange(false)
 * was called. Enabled, clickable and focusable state are forwarded to the inner EditText, and its
 * text survives instance-state save and restore.
 */
package com.gardatix.phoenix

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.text.method.TransformationMethod
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView

import androidx.annotation.StyleRes

private const val EDIT_TEXT_INDEX = 1
private const val KEY_SUPER_STATE = "key_super_state"
private const val KEY_EDIT_TEXT = "key_edit_text"

class AnimatedEditText : LinearLayout
{
	private var shouldClearErrorOnChange: Boolean = true
	private var customHint: String? = null

	constructor(context: Context) : super(context)
	{
		LayoutInflater.from(context).inflate(R.layout.view_animated_edit_text, this, true)
		orientation = VERTICAL
		createEditText(0)
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
	{
		LayoutInflater.from(context).inflate(R.layout.view_animated_edit_text, this, true)
		orientation = VERTICAL

		readAttrs(attrs)
	}

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
	{
		LayoutInflater.from(context).inflate(R.layout.view_animated_edit_text, this, true)
		orientation = VERTICAL

		readAttrs(attrs)
	}

	// Only the text's characters are stored, as a String next to the parent's state.
	override fun onSaveInstanceState(): Parcelable?
	{
		val bundle = Bundle()

		bundle.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState())

		bundle.putString(KEY_EDIT_TEXT, editText.text.toString())

		return bundle
	}

	// Setting the text fires textChangeListener, so the hint switcher matches the restored text.
	// Any state that is not a Bundle goes straight to the parent.
	override fun onRestoreInstanceState(state: Parcelable?)
	{
		when (state)
		{
			is Bundle ->
			{
				editText.setText(state.getString(KEY_EDIT_TEXT, ""), TextView.BufferType.EDITABLE)

				super.onRestoreInstanceState(state.getParcelable(KEY_SUPER_STATE))
			}
			else -> super.onRestoreInstanceState(state)
		}
	}

	override fun setFocusable(focusable: Boolean)
	{
		super.setFocusable(focusable)
		editText.setFocusable(focusable)
	}

	override fun setClickable(clickable: Boolean)
	{
		super.setClickable(clickable)
		editText.isClickable = clickable
	}

	override fun setEnabled(enabled: Boolean)
	{
		super.setEnabled(enabled)
		editText.isEnabled = enabled
	}

	// Skips equal content, which avoids a watcher call that would clear the error; a null argument
	// always differs and reaches editText.setText.
	fun setText(text: String?)
	{
		if (text != editText.text.toString())
			editText.setText(text)
	}

	val text: String /* Will be empty string, instead of null. */
		get() = editText.text.toString()

	fun setErrorText(text: String?)
	{
		val textSwitcher = findViewById<TextSwitcher>(R.id.commonui_animatedEditText_error)

		// A null message is treated as empty, so showing the same message again doesn't re-run the
		// switcher's animation.
		if ((textSwitcher.currentView as TextView).text != (text ?: ""))
			textSwitcher.setText(text)
	}

	// The change runs with the watcher removed, so any text callbacks it causes leave the error
	// and hint alone. The inner EditText is returned for further setup.
	fun setTransformationMethod(method: TransformationMethod): EditText
	{
		editText.removeTextChangedListener(textChangeListener)
		editText.transformationMethod = method
		editText.addTextChangedListener(textChangeListener)

		return editText
	}

	fun setInputType(type: Int)
	{
		if (editText.inputType == type)
			return

		editText.removeTextChangedListener(textChangeListener)
		editText.inputType = type
		editText.addTextChangedListener(textChangeListener)
	}

	fun setShouldClearErrorOnChange(shouldClear: Boolean)
	{
		shouldClearErrorOnChange = shouldClear
	}

	// A style of 0 means a plain EditText. customHint takes precedence over the EditText's hint in
	// the hint switcher.
	private fun readAttrs(attrs: AttributeSet)
	{
		val attr = context.obtainStyledAttributes(attrs, R.styleable.AnimatedEditText, 0, 0)

		val editTextStyle = attr.getResourceId(R.styleable.AnimatedEditText_editTextStyle, 0)
		// Without editTextStyle the EditText uses the default EditText style.
		createEditText(editTextStyle)

		customHint = attr.getString(R.styleable.AnimatedEditText_customHint)

		attr.recycle()
	}

	private fun createEditText(@StyleRes style: Int)
	{
		// A non-zero style is applied as a theme overlay through ContextThemeWrapper, with
		// defStyleAttr 0.
		val newEditText = if (style != 0) EditText(ContextThemeWrapper(context, style), null, 0) else EditText(context)

		newEditText.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
			val hMargin = newEditText.resources.getDimension(R.dimen.commonui_animatedEditText_horizontalMargin).toInt()
			setMargins(hMargin, 0, hMargin, 0)
		}

		// Keeps the keyboard from switching to fullscreen extract mode, for example in landscape.
		newEditText.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN
		editText = newEditText

		editText.addTextChangedListener(textChangeListener)
		addView(editText, EDIT_TEXT_INDEX)
	}

	private val textChangeListener = object : TextWatcher
	{
		// The hint switcher changes only on the two transitions: typing the first character while
		// it is empty shows the hint, and deleting the last character empties it. Other edits
		// leave it untouched.
		override fun afterTextChanged(editable: Editable)
		{
			if (shouldClearErrorOnChange)
				setErrorText(null)

			val textSwitcher = findViewById<TextSwitcher>(R.id.commonui_animatedEditText_hint)

			val editTextHasText = editable.isNotEmpty()
			val textSwitcherHasText = (textSwitcher.currentView as TextView).text.isNotEmpty()

			if (editTextHasText && !textSwitcherHasText)
				textSwitcher.setText(customHint ?: editText.hint)
			else if (!editTextHasText && textSwitcherHasText)
				textSwitcher.setText(null)
		}

		override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
		{
		}

		override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
		{
		}
	}

	lateinit var editText: EditText

	/**
	 * Property form of setTransformationMethod, for callers that assign it.
	 */
	var transformationMethod: TransformationMethod
		// The JvmName annotations keep these accessors from clashing on the JVM with the explicit
		// setTransformationMethod function.
		@JvmName("transformationMethodValue") get() = editText.transformationMethod
		@JvmName("transformationMethodValue") set(value)
		{
			setTransformationMethod(value)
		}
}
