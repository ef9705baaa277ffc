/*
 * Provides a new provider object on each call, typed as a function from an array of raw signatures
 * to a searcher wrapper, so callers depend only on that function type.
 */
package com.sytavio.shazamkit.internal.injector.catalog.custom.sigx;

import com.sytavio.shazamkit.internal.catalog.custom.model.RawSignature;
import com.sytavio.shazamkit.internal.catalog.custom.sigx.SigXSearcherWrapper;
import com.sytavio.shazamkit.internal.catalog.custom.sigx.SigXSearcherWrapperProvider;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class SigXSearcherWrapperProviderInjector {
   @NotNull
   public static final SigXSearcherWrapperProviderInjector INSTANCE = new SigXSearcherWrapperProviderInjector();

   private SigXSearcherWrapperProviderInjector() {
   }

   @NotNull
   public final Function1<RawSignature[], SigXSearcherWrapper> sigXSearcherWrapperProvider() {
      return new SigXSearcherWrapperProvider();
   }
}
