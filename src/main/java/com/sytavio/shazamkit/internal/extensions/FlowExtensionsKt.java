package com.sytavio.shazamkit.internal.extensions;

import a0.w_2;

import org.jetbrains.annotations.NotNull;

import p5.BufferOverflow;

import q5.Flow;
import q5.d_2;
import q5.r;

import z4.h_2;

public final class FlowExtensionsKt {
   @NotNull
   public static final <T> Flow flattenMergeWith(@NotNull Flow first, @NotNull Flow second) {
      Flow[] flows = {first, second};
      w_2 upstream = new w_2(2, flows);
      int defaultConcurrency = r.a;
      // SUSPEND makes a sender wait when the buffer is full instead of dropping values, so neither
      // flow loses emissions.
      BufferOverflow onBufferOverflow = BufferOverflow.SUSPEND;
      h_2 context = h_2.k;
      // merges the emissions of both flows into a single flow
      return new d_2(upstream, context, -2, onBufferOverflow, 1);
   }
}
