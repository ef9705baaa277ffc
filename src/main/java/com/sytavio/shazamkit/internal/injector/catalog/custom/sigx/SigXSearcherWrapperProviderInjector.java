package com.sytavio.shazamkit.internal.injector.catalog.custom.sigx;

import com.sytavio.shazamkit.internal.catalog.custom.sigx.SigXSearcherWrapperProvider;

import h5.Function1;

import org.jetbrains.annotations.NotNull;

public final class SigXSearcherWrapperProviderInjector {
   @NotNull
   public static final SigXSearcherWrapperProviderInjector INSTANCE = new SigXSearcherWrapperProviderInjector();

   private SigXSearcherWrapperProviderInjector() {
   }

   @NotNull
   public final Function1 sigXSearcherWrapperProvider() {
      return new SigXSearcherWrapperProvider();
   }
}
