/*
 * A horizontal LinearLayout that shows one inflated item per string given to setData, using the
 * layout named by the bandSelectViewResourceId XML attribute. Each item's text goes into its
 * item_mediaplayer_radioBand TextView, and a click passes that string to the listener set with
 * setOnItemClickListener. setSelectedItem colours the child at the given index black and every
 * other child dark gray.
 */
package com.gardatix.phoenix.mediaplayer.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.gardatix.phoenix.R
import com.gardatix.phoenix.extensions.children

class BandSelectView : LinearLayout {

    private var itemViewResId: Int = 0
    /**
     * Keeps the last list passed to setData so that an identical list can skip rebuilding the
     * children.
     */
    private val textLines : MutableList<String> = mutableListOf()
    private var onItemClickListener: ((String) -> Unit)? = null

    constructor(context: Context) : super(context) {
        orientation = HORIZONTAL
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL
        readAttrs(attrs)
    }

    constructor(ctx: Context, attrs: AttributeSet?, defStyle: Int) : super(ctx, attrs, defStyle) {
        orientation = HORIZONTAL
        readAttrs(attrs)
    }

    fun setOnItemClickListener(onItemClickListener : (String) -> Unit) {
        this.onItemClickListener = onItemClickListener
    }

    private fun readAttrs(attrs: AttributeSet?) {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.BandSelectView, 0, 0).also {
                val resourceId = it.getResourceId(R.styleable.BandSelectView_bandSelectViewResourceId, -1)
                // A result of -1 means the attribute is absent, so itemViewResId keeps its earlier
                // value, which starts at 0.
                if (resourceId != -1) itemViewResId = resourceId
                it.recycle()
            }
        }
    }

    /**
     * Casts every child to TextView, so the root of each inflated item must be a TextView. An
     * index outside 0 until childCount turns every item dark gray.
     */
    fun setSelectedItem(index : Int) =
            children.forEachIndexed { position, textView ->
                (textView as TextView).setTextColor(
                        ContextCompat.getColor(context!!, if (position == index) R.color.black else R.color.dark_gray)
                )
            }

    fun setData(lines: List<String>) {
        // List equality compares contents in order, so the same strings leave the existing views
        // and their colours untouched.
        if (textLines == lines) return;

        textLines.clear()
        removeAllViews()

        textLines.addAll(lines)

        val inflater = LayoutInflater.from(context)

        textLines.forEach { s ->
            val itemView = inflater.inflate(itemViewResId, this, false)
            itemView.findViewById<TextView>(R.id.item_mediaplayer_radioBand).text = s
            // The listener field is read at click time, so a listener set after setData still
            // receives clicks.
            itemView.setOnClickListener { onItemClickListener?.invoke(s) }
            addView(itemView)
        }
    }

}
