/*
 * Creates a version-detecting provider around its own new Android pull parser.
 */
package com.gardatix.phoenix.customdeviceslib.parser

import android.util.Xml

class CustomDeviceParserProviderFactory {
    companion object {
        fun newInstance(): CustomDeviceParserProvider {
            val parser = Xml.newPullParser()
            return CustomDeviceParserProvider(parser)
        }
    }
}
