/*
 * These Fragment extension getters have declared types, on ids from
 * com.gardatix.phoenix.cloudrelayusers.R. Each read calls requireView(), which throws
 * IllegalStateException when the fragment has no view, then searches and casts afresh.
 */
package kotlinx.android.synthetic.main.fragment_cloud_relay_users

// The views of R.layout.fragment_cloud_relay_users that its fragment reads by id (no Kotlin Android Extensions plugin here).

import androidx.fragment.app.Fragment
import com.gardatix.phoenix.cloudrelayusers.R
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.gardatix.phoenix.TitleSubtitleView
import com.google.android.material.tabs.TabLayout

/**
 * The pager is the androidx.viewpager ViewPager and the tabs are the Material TabLayout. A
 * ViewPager2 or any other class at these ids throws ClassCastException when read.
 */
val Fragment.cloud_relay_users_multi_home_viewPager: ViewPager get() = requireView().findViewById(R.id.cloud_relay_users_multi_home_viewPager)
val Fragment.cloud_relay_users_tabLayout: TabLayout get() = requireView().findViewById(R.id.cloud_relay_users_tabLayout)
val Fragment.cloud_relay_users_currentUser: View get() = requireView().findViewById(R.id.cloud_relay_users_currentUser)
val Fragment.cloud_relay_users_currentUserIcon: TextView get() = requireView().findViewById(R.id.cloud_relay_users_currentUserIcon)
/**
 * This is cast to the app's TitleSubtitleView. By contrast, currentUserIcon above is a plain
 * TextView, and currentUser is a plain View that accepts any class.
 */
val Fragment.cloud_relay_users_currentUserName: TitleSubtitleView get() = requireView().findViewById(R.id.cloud_relay_users_currentUserName)
val Fragment.cloud_relay_users_reclaim_home: TextView get() = requireView().findViewById(R.id.cloud_relay_users_reclaim_home)
val Fragment.cloud_relay_users_user_title: TextView get() = requireView().findViewById(R.id.cloud_relay_users_user_title)
val Fragment.cloud_relay_users_recyclerView: RecyclerView get() = requireView().findViewById(R.id.cloud_relay_users_recyclerView)
val Fragment.cloud_relay_users_new: TextView get() = requireView().findViewById(R.id.cloud_relay_users_new)
