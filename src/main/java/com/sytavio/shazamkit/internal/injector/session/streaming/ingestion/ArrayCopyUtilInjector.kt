package com.sytavio.shazamkit.internal.injector.session.streaming.ingestion

import com.sytavio.shazamkit.internal.session.streaming.ingestion.ArrayCopyUtil
import com.sytavio.shazamkit.internal.session.streaming.ingestion.SystemBasedArrayCopyUtil

object ArrayCopyUtilInjector {
    /** The system-backed copier holds no state, so its single instance is shared. */
    fun arrayCopyUtil(): ArrayCopyUtil = SystemBasedArrayCopyUtil.INSTANCE
}
