/*
 * Tests membership in a half-open range, start included and end excluded: [1, 2) contains 1.0 but
 * not 2.0.
 */
package com.sytavio.shazamkit.internal.extensions;

import org.jetbrains.annotations.NotNull;

import shazamkit.SemiClosedFloatRange;

public final class SemiClosedFloatRangeExtensionsKt {
   public static final boolean contains(@NotNull SemiClosedFloatRange range, double value) {
      return range.start <= value && value < range.endExclusive;
   }
}
