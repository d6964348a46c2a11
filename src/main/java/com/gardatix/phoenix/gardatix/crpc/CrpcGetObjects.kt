/*
 * Request for the Crpc.GetObjects method; this class adds no params.
 */
package com.gardatix.phoenix.gardatix.crpc

import com.gardatix.phoenix.gardatix.json_rpc.Base

class CrpcGetObjects(commandIdGenerator: CommandIdGenerator) : Base("Crpc.GetObjects", commandIdGenerator) {
}
