package kotlinx.android.synthetic.main.fragment_room_media.view

import android.view.View
import androidx.fragment.app.Fragment

import com.gardatix.phoenix.roommedia.R

// Views of layout/fragment_room_media.xml, looked up on the view.

val View.roommedia_title_account_name get() = findViewById<com.gardatix.phoenix.TitleSubtitleView>(R.id.roommedia_title_account_name)
