package com.gardatix.phoenix.interaction
