package com.gardatix.phoenix.securitylib.model

/**
 * Ids of security systems and of their elements (areas, buttons, indicators) as the processor sends them.
 */
typealias SecuritySystemIdType = Int

typealias SecuritySystemElementIdType = Int
