/*
 * Merges two flows into one whose items interleave in arrival order, by wrapping both in a flow of
 * flows and flattening that with flattenMerge.
 */
package com.sytavio.shazamkit.internal.extensions;

import kotlinx.coroutines.channels.Channel;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class FlowExtensionsKt {
   @NotNull
   public static final <T> Flow<T> flattenMergeWith(@NotNull Flow<? extends T> first, @NotNull Flow<? extends T> second) {
      Flow[] flows = {first, second};
      Flow upstream = FlowKt.asFlow(flows);
      int defaultConcurrency = FlowKt.getDEFAULT_CONCURRENCY();
      // SUSPEND makes producers wait, rather than drop items, when the buffered channel fills.
      BufferOverflow onBufferOverflow = BufferOverflow.SUSPEND;
      // merges the emissions of both flows into a single flow
      return FlowKt.buffer(FlowKt.flattenMerge(upstream, defaultConcurrency), Channel.BUFFERED, onBufferOverflow);
   }
}
