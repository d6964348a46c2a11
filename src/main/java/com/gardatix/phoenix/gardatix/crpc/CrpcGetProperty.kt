/*
 * Builds a "<object>.GetProperty" request: pyngObject "Foo" calls "Foo.GetProperty", and its
 * params hold propValue under "propName".
 */
package com.gardatix.phoenix.gardatix.crpc

import com.gardatix.phoenix.gardatix.json_rpc.Base

class CrpcGetProperty(pyngObject: String, propValue: String, commandIdGenerator: CommandIdGenerator) : Base(pyngObject + ".GetProperty", commandIdGenerator) {
    protected var mParamDict: MutableMap<String, Any> = HashMap()

    init {
        mParamDict.put("propName", propValue)
        mOuterDict.put("params", mParamDict)
    }
}
