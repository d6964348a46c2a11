package com.gardatix.phoenix.phoenixnavigation.util
