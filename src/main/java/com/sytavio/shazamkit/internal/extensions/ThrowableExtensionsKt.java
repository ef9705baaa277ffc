/*
 * Rethrows a throwable only when it is a cancellation exception and returns normally otherwise, so
 * catch-all handlers can deal with other errors while cancellation still propagates.
 */
package com.sytavio.shazamkit.internal.extensions;

import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;

public final class ThrowableExtensionsKt {
   public static final void throwIfCancellationException(@NotNull Throwable throwable) {
      if (throwable instanceof CancellationException) {
         throw (CancellationException) throwable;
      }
   }
}
