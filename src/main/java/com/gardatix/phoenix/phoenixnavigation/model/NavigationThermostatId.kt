package com.gardatix.phoenix.phoenixnavigation.model
