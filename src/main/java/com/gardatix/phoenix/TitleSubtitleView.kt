/*
 * A vertical, vertically centred LinearLayout that inflates a title text view above a subtitle
 * text view and drives both through setters. Constructors that get an AttributeSet pass it to
 * readAttrs, which applies text, text appearance, padding, line limits, ellipsizing and colour
 * from XML, with styles applied before colours. currentSubtitle, titleStyleRes and
 * subtitleStyleRes remember the last values, so repeated calls skip the view work. The title,
 * subtitle and subtitleTextCaps properties forward assignments to the matching setters.
 * setPrioritizedSubtitle posts a check that trims the title to one line once the subtitle wraps to
 * two.
 */
package com.gardatix.phoenix

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.gardatix.phoenix.extensions.isNull
import com.gardatix.phoenix.extensions.removeDrawables
import com.gardatix.phoenix.extensions.setRightDrawable
import com.gardatix.phoenix.extensions.setTextAppearanceCompat
import com.gardatix.phoenix.extensions.enable
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.extensions.updatePadding

/**
 * Generic view that mimics the order of a cell where title is above the subtitle
 */
class TitleSubtitleView : LinearLayout {
    /**
     * Last text given to setSubtitle, which compares against it before updating. It starts as an
     * empty string, so a first setSubtitle("") returns at once and leaves the subtitle view
     * untouched.
     */
    private var currentSubtitle: String? = ""

    fun setSubtitle(subtitle: String?) {
        if (this.currentSubtitle == subtitle) { return }

        this.currentSubtitle = subtitle

        findViewById<TextView>(R.id.titleSubtitle_subtitle).text = subtitle
        findViewById<TextView>(R.id.titleSubtitle_subtitle).contentDescription = subtitle
        // show receives the negation of subtitle.isNull(), so the subtitle's visibility is
        // re-evaluated for each new value.
        findViewById<TextView>(R.id.titleSubtitle_subtitle).show(subtitle.isNull().not())
    }

    /**
     * Last style resources applied. Both start at 0, so a first request for style 0 is skipped.
     */
    private var titleStyleRes: Int = 0
    private var subtitleStyleRes: Int = 0

    /**
     * This constructor reads no XML attributes and keeps the inflated views as the layout defines
     * them.
     */
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL

        // Inflating with attachToRoot true makes the layout's views children of this view, and
        // every findViewById lookup in this class depends on that.
        LayoutInflater.from(context).inflate(R.layout.view_title_subtitle, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL

        LayoutInflater.from(context).inflate(R.layout.view_title_subtitle, this, true)
        // readAttrs has to run after inflation because it looks up the inflated text views.
        readAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL

        LayoutInflater.from(context).inflate(R.layout.view_title_subtitle, this, true)
        readAttrs(attrs)
    }

    /**
     * Does nothing when attrs is null. Resource ids and ints read with a -1 default count as
     * absent while still -1.
     */
    private fun readAttrs(attrs: AttributeSet?) = attrs?.let {
        val typedArray = context.obtainStyledAttributes(it, R.styleable.TitleSubtitleView, 0, 0)

        // A missing string attribute comes back null, so the title gets null text and the
        // subtitle's visibility check is fed null.
        setTitle(typedArray.getString(R.styleable.TitleSubtitleView_title_text))
        setSubtitle(typedArray.getString(R.styleable.TitleSubtitleView_subtitle_text))

        // Styles are applied before the colour reads below because a text appearance can set the
        // text colour, which would otherwise overwrite the XML colour.
        val titleStyleRes: Int = typedArray.getResourceId(R.styleable.TitleSubtitleView_title_style, -1)
        if (titleStyleRes != -1) {
            setTitleStyle(titleStyleRes)
        }

        val subtitleStyleRes: Int = typedArray.getResourceId(R.styleable.TitleSubtitleView_subtitle_style, -1)
        if (subtitleStyleRes != -1) {
            setSubtitleStyle(subtitleStyleRes)
        }

        findViewById<TextView>(R.id.titleSubtitle_title).run {
            // Each side takes its dimension in pixels, truncated to Int, or 0 when the attribute
            // is missing; for example, 12.7 px becomes 12.
            updatePadding(left = typedArray.getDimension(R.styleable.TitleSubtitleView_title_paddingStart, 0f).toInt())
            updatePadding(right = typedArray.getDimension(R.styleable.TitleSubtitleView_title_paddingEnd, 0f).toInt())
            updatePadding(top = typedArray.getDimension(R.styleable.TitleSubtitleView_title_paddingTop, 0f).toInt())
            updatePadding(bottom = typedArray.getDimension(R.styleable.TitleSubtitleView_title_paddingBottom, 0f).toInt())
            val maxLines: Int = typedArray.getInt(R.styleable.TitleSubtitleView_title_maxLines, -1)
            if (maxLines != -1) {
                setMaxLines(maxLines)
            }
            if (typedArray.getBoolean(R.styleable.TitleSubtitleView_title_ellipsizeEnd, false)) {
                ellipsize = TextUtils.TruncateAt.END
            }
            // When no color was given, the style's color stays.
            val titleColor: Int = typedArray.getColor(R.styleable.TitleSubtitleView_title_color, -1)
            // hasValue decides here instead of the -1 default because -1 is also a real colour,
            // opaque white (0xFFFFFFFF).
            if (typedArray.hasValue(R.styleable.TitleSubtitleView_title_color)) {
                setTextColor(titleColor)
            }
        }

        findViewById<TextView>(R.id.titleSubtitle_subtitle).run {
            updatePadding(left = typedArray.getDimension(R.styleable.TitleSubtitleView_subtitle_paddingStart, 0f).toInt())
            updatePadding(right = typedArray.getDimension(R.styleable.TitleSubtitleView_subtitle_paddingEnd, 0f).toInt())
            updatePadding(top = typedArray.getDimension(R.styleable.TitleSubtitleView_subtitle_paddingTop, 0f).toInt())
            updatePadding(bottom = typedArray.getDimension(R.styleable.TitleSubtitleView_subtitle_paddingBottom, 0f).toInt())
            val maxLines = typedArray.getInt(R.styleable.TitleSubtitleView_subtitle_maxLines, -1)
            if (maxLines != -1) {
                setMaxLines(maxLines)
            }
            if (typedArray.getBoolean(R.styleable.TitleSubtitleView_subtitle_ellipsizeEnd, false)) {
                ellipsize = TextUtils.TruncateAt.END
            }
            val subtitleColor = typedArray.getColor(R.styleable.TitleSubtitleView_subtitle_color, -1)
            if (typedArray.hasValue(R.styleable.TitleSubtitleView_subtitle_color)) {
                findViewById<TextView>(R.id.titleSubtitle_subtitle).setTextColor(subtitleColor)
            }
        }

        // Returns the TypedArray for reuse. It must not be read after this call.
        typedArray.recycle()
    }

    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.titleSubtitle_title).text = title
        findViewById<TextView>(R.id.titleSubtitle_title).contentDescription = title
    }

    /**
     * The posted line check runs even when setSubtitle skips an unchanged value, so a repeated
     * call still re-evaluates the title's line limit.
     */
    fun setPrioritizedSubtitle(subtitle: String?) {
        setSubtitle(subtitle)
        prioritizeSubtitle()
    }

    /**
     * Resolves the string resource, then goes through the same unchanged-value check as the String
     * overload.
     */
    fun setSubtitle(@StringRes subtitleId: Int) {
        setSubtitle(resources.getString(subtitleId))
    }

    fun setSubtitleDrawableEnd(@DrawableRes drawableRes: Int) {
        findViewById<TextView>(R.id.titleSubtitle_subtitle).apply { setRightDrawable(drawableRes) }
    }

    fun hideSubtitleDrawableEnd() {
        findViewById<TextView>(R.id.titleSubtitle_subtitle).apply { removeDrawables() }
    }

    fun showSubtitle(show: Boolean = true) {
        findViewById<TextView>(R.id.titleSubtitle_subtitle).apply { show(show) }
    }

    fun setTitleStyle(styleRes: Int) {
        if (titleStyleRes != styleRes) {
            titleStyleRes = styleRes

            findViewById<TextView>(R.id.titleSubtitle_title).apply { setTextAppearanceCompat(styleRes) }
        }
    }

    fun setSubtitleStyle(styleRes: Int) {
        if (subtitleStyleRes != styleRes) {
            subtitleStyleRes = styleRes

            findViewById<TextView>(R.id.titleSubtitle_subtitle).apply { setTextAppearanceCompat(styleRes) }
        }
    }

    /**
     * Called by prioritizeSubtitle, which overwrites any maxLines given through title_maxLines.
     */
    fun setTitleSize(lineCount: Int) {
        findViewById<TextView>(R.id.titleSubtitle_title).apply { maxLines = lineCount }
    }

    fun setSubtitleSize(lineCount: Int) {
        findViewById<TextView>(R.id.titleSubtitle_subtitle).apply { maxLines = lineCount }
    }

    fun setSubtitleTextCaps(isAllCaps: Boolean) {
        findViewById<TextView>(R.id.titleSubtitle_subtitle).apply { setAllCaps(isAllCaps) }
    }

    // Gives the title a single line when the subtitle takes two, once the subtitle has been laid out
    private fun prioritizeSubtitle() {
        // post runs the check after the pending layout pass, when lineCount reflects the new
        // subtitle text; read earlier, it can still be 0 or stale. Only exactly two lines give the
        // title SINGLE_LINE: a subtitle of one or three lines gives it DOUBLE_LINE.
        post {
            if (findViewById<TextView>(R.id.titleSubtitle_subtitle).lineCount == 2) {
                setTitleSize(SINGLE_LINE)
            } else {
                setTitleSize(DOUBLE_LINE)
            }
        }
    }

    fun setTitleEnabled(isEnabled: Boolean) {
        findViewById<TextView>(R.id.titleSubtitle_title).apply { enable(isEnabled) }
    }

    /*
     * Property forms of setTitle, setSubtitle and setSubtitleTextCaps, for callers that assign
     * them; the JVM names keep the setters apart from those functions.
     */
    var title: String? = null
        @JvmName("titleValue") set(value) {
            // The getter returns only what was assigned through this property. Direct setTitle
            // calls don't update this field.
            field = value
            setTitle(value)
        }

    var subtitle: String? = null
        @JvmName("subtitleValue") set(value) {
            field = value
            // Assignments still pass through setSubtitle's unchanged-value check against
            // currentSubtitle, which is kept separately from this field.
            setSubtitle(value)
        }

    var subtitleTextCaps: Boolean = false
        @JvmName("subtitleTextCapsValue") set(value) {
            field = value
            setSubtitleTextCaps(value)
        }
}
