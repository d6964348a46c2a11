/*
 * Horizontal bar of tappable items built from a menu resource, with one item highlighted at a
 * time. setMenu inflates the menu into a throwaway PopupMenu's Menu, adds one inflated item view
 * per entry, selects the first and sets side padding from the item count. A click notifies the
 * listener with the item's position and then recolours the old and new items. The selected index
 * and the menu id are saved in a Bundle and reapplied on restore.
 */
package com.gardatix.phoenix

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.gardatix.phoenix.extensions.updatePadding

private const val NO_PADDING = 0
private const val TWO_ITEMS = 2
private const val THREE_ITEMS = 3

private const val KEY_SUPER_STATE = "key_super_state"
private const val KEY_SELECTED_ITEM_INDEX = "key_selected_item_index"
private const val KEY_MENU_RES = "key_menu_res"

class BottomNavigationView : LinearLayout {

    private val selectedColor: Int by lazy { ContextCompat.getColor(context, R.color.black) }

    private val defaultColor: Int by lazy { ContextCompat.getColor(context, R.color.dark_gray) }

    private val twoItemPadding: Int by lazy { (resources.getDimension(R.dimen.item_bottom_navigation_two_item_padding)).toInt() }
    private val threeItemPadding: Int by lazy { (resources.getDimension(R.dimen.item_bottom_navigation_three_item_padding)).toInt() }

    /**
     * When true, the child at index 2 has its icon's color filter cleared instead of tinted, both
     * when it is selected and when it is deselected.
     */
    var isShowNotification = false

    @SuppressWarnings("MemberVisibilityCanBePrivate")
    var selectedItemIndex: Int = 0
        private set

    /**
     * -1 means no menu has been set yet, so the first setMenu call with a real resource id passes
     * the equality check.
     */
    private var menuRes: Int = -1
    private var onItemSelectedListener: ((Int) -> Unit)? = null

    fun setOnItemSelectedListener(listener: ((Int) -> Unit)) {
        this.onItemSelectedListener = listener
    }

    /**
     * Resets the previous child to the default color, then tints the child at index. An
     * out-of-range index leaves selectedItemIndex unchanged because getChildAt returns null, but
     * the old item has already been turned to the default color.
     */
    fun setSelectedItem(index: Int) {
        getChildAt(selectedItemIndex)?.run {
            findViewById<TextView>(R.id.itemBottomNavigationTitle).setTextColor(defaultColor)
            if (isShowNotification && selectedItemIndex == 2) {
                findViewById<ImageView>(R.id.itemBottomNavigationIcon).run {
                    colorFilter = null
                }
            } else {
                findViewById<ImageView>(R.id.itemBottomNavigationIcon).run {
                    colorFilter = PorterDuffColorFilter(defaultColor, PorterDuff.Mode.SRC_ATOP)
                }
            }
        }

        getChildAt(index)?.run {
            findViewById<TextView>(R.id.itemBottomNavigationTitle).setTextColor(selectedColor)
            if (isShowNotification && index == 2) {
                findViewById<ImageView>(R.id.itemBottomNavigationIcon).run {
                    colorFilter = null
                }
            } else {
                findViewById<ImageView>(R.id.itemBottomNavigationIcon).run {
                    colorFilter = PorterDuffColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP)
                }
            }
            selectedItemIndex = index
        }
    }

    fun setMenu(menuRes: Int) {
        // Skips rebuilding when the same resource is set again, for example on restore after the
        // items attribute has already loaded it.
        if (this.menuRes == menuRes) return
        this.menuRes = menuRes

        removeAllViews()
        // A PopupMenu with no anchor is created only to get an empty Menu that MenuInflater can
        // fill.
        val menu = PopupMenu(context, null).menu
        menu?.let {
            MenuInflater(context).inflate(menuRes, menu)
            createItems(menu)
            setSelectedItem(0)
            setPadding(menu.size())
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        return bundleOf(
            KEY_SUPER_STATE to super.onSaveInstanceState(),
            KEY_SELECTED_ITEM_INDEX to selectedItemIndex,
            KEY_MENU_RES to menuRes
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // The menu is reapplied before the selection, so the child at the saved index exists
            // when it is highlighted. If no menu was ever set, the saved id is -1, which matches
            // the initial menuRes, so setMenu returns early.
            setMenu(state.getInt(KEY_MENU_RES))
            setSelectedItem(state.getInt(KEY_SELECTED_ITEM_INDEX))
            super.onRestoreInstanceState(state.getParcelable(KEY_SUPER_STATE))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    private fun readAttrs(attrs: AttributeSet?) {
        attrs?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.BottomNavigationView, 0, 0)
            // -1 is the fallback when the items attribute is missing, and in that case no menu is
            // built.
            val menuRes = array.getResourceId(R.styleable.BottomNavigationView_items, -1)
            if (menuRes != -1) {
                setMenu(menuRes)
            }
            array.recycle()
        }
    }

    private fun createItems(menu: Menu) {
        repeat(menu.size()) { index ->
            menu.getItem(index).run { addView(createItem(index, icon, title)) }
        }
    }

    private fun createItem(index: Int, icon: Drawable?, title: CharSequence?): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.item_bottom_navigation, this, false)
            .apply {
                findViewById<ImageView>(R.id.itemBottomNavigationIcon).setImageDrawable(icon)
                findViewById<TextView>(R.id.itemBottomNavigationTitle).text = title
                setOnClickListener { onItemClicked(index) }
            }
    }

    private fun onItemClicked(index: Int) {
        // The listener runs first, so it still sees selectedItemIndex holding the previous
        // selection.
        onItemSelectedListener?.invoke(index)
        setSelectedItem(index)
    }

    private fun setPadding(numberOfItems: Int) {
        // Two or three items get their matching horizontal padding; any other count, such as one
        // or four, gets zero left and right padding.
        when (numberOfItems) {
            TWO_ITEMS -> updatePadding(left = twoItemPadding, right = twoItemPadding)

            THREE_ITEMS -> updatePadding(left = threeItemPadding, right = threeItemPadding)

            else -> updatePadding(left = NO_PADDING, right = NO_PADDING)
        }
    }

    /**
     * Every constructor sets horizontal orientation and a white background; only the ones that
     * take attributes read the items attribute.
     */
    constructor(context: Context?) : super(context) {
        orientation = HORIZONTAL
        setBackgroundColor(ContextCompat.getColor(this.context, R.color.white))
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL
        setBackgroundColor(ContextCompat.getColor(this.context, R.color.white))
        readAttrs(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = HORIZONTAL
        setBackgroundColor(ContextCompat.getColor(this.context, R.color.white))
        readAttrs(attrs)
    }
}
