package com.gardatix.phoenix.mediagrouplib.model
