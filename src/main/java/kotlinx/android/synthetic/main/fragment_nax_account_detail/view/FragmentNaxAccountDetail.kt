/*
 * Maps the ids of one layout to View extension properties; each read calls findViewById on the
 * receiver and its subtree, returning null when the id is absent.
 */
package kotlinx.android.synthetic.main.fragment_nax_account_detail.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gardatix.phoenix.TitleSubtitleView

import com.gardatix.phoenix.naxaccountdetail.R

// Views of layout/fragment_nax_account_detail.xml, looked up on the view.

val View.naxaccountdetail_signIn get() = findViewById<TextView>(R.id.naxaccountdetail_signIn)

val View.naxaccountdetail_backButton get() = findViewById<ImageView>(R.id.naxaccountdetail_backButton)

val View.naxaccountdetail_remove get() = findViewById<TextView>(R.id.naxaccountdetail_remove)

/**
 * Declared as plain View, so only View members are reachable without a cast.
 */
val View.naxaccountdetail_edit_item get() = findViewById<View>(R.id.naxaccountdetail_edit_item)

val View.naxaccountdetail_titleSubtitle get() = findViewById<TitleSubtitleView>(R.id.naxaccountdetail_titleSubtitle)
