package kotlinx.android.synthetic.main.fragment_security_v2_view_pager.view

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.gardatix.phoenix.securityv2.R
import com.google.android.material.tabs.TabLayout

// Views of layout/fragment_security_v2_view_pager.xml, looked up on the view that holds them.

val View.security_v2_viewPager get() = findViewById<ViewPager>(R.id.security_v2_viewPager)

val View.security_v2_pageIndicator get() = findViewById<TabLayout>(R.id.security_v2_pageIndicator)
