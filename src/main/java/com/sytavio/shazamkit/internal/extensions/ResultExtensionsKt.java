package com.sytavio.shazamkit.internal.extensions;

import e6.l_2;

import h5.Function1;

import org.jetbrains.annotations.NotNull;

import u3.Failed;
import u3.Outcome;
import u3.Succeeded;

import v4.Failure;
import v4.e_2;

public final class ResultExtensionsKt {
   /**
    * Only a failure passes through transform. A success value is wrapped in Succeeded unchanged.
    */
   @NotNull
   public static final <L, R> Outcome<L, R> mapError(@NotNull Object result, @NotNull Function1 transform) {
      if (result instanceof Failure) {
         Object error = transform.invoke(e_2.a(result));
         return new Failed(error);
      }
      l_2.N(result);
      return new Succeeded(result);
   }
}
