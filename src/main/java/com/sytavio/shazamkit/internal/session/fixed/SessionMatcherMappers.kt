package com.sytavio.shazamkit.internal.session.fixed

import com.sytavio.shazamkit.internal.catalog.model.Match
import com.sytavio.shazamkit.internal.catalog.model.RecognitionError
import shazamkit.MatchedMediaItem
import shazamkit.ShazamKitMatchException

/** Turns one match of a recognition result into the public matched media item. */
internal typealias AnyToMatchedMediaItem = (Match) -> MatchedMediaItem

/** Turns a recognition error into the exception of a failed match. */
internal typealias AnyToMatchFailure = (RecognitionError) -> ShazamKitMatchException
