package kotlinx.android.synthetic.main.item_security_system.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.gardatix.phoenix.securitysystems.R

// Views of layout/item_security_system.xml, looked up on the row's view.

val View.itemSecuritySystem_Name get() = findViewById<TextView>(R.id.itemSecuritySystem_Name)

val View.itemSecuritySystem_SelectionImage get() = findViewById<ImageView>(R.id.itemSecuritySystem_SelectionImage)
