/*
 * Builds either the version 1 or the version 2 XML parser, each wrapping a new Android pull
 * parser, so no two instances share parser state.
 */
package com.gardatix.phoenix.customdeviceslib.parser

import android.util.Xml

class CustomDeviceParserFactory {
    companion object {

        fun newInstance(): CustomDeviceXmlParser {
            val parser = Xml.newPullParser()
            return CustomDeviceXmlParser(parser)
        }

        fun newInstanceV2(): CustomDeviceXmlParserV2 {
            val parser = Xml.newPullParser()
            return CustomDeviceXmlParserV2(parser)
        }
    }
}
