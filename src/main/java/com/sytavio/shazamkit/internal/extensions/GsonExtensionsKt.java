/*
 * Reads a named member of a JSON object as a string; a non-object element or a missing member
 * makes the call throw.
 */
package com.sytavio.shazamkit.internal.extensions;

import com.google.gson.JsonElement;

import org.jetbrains.annotations.NotNull;

public final class GsonExtensionsKt {
   @NotNull
   public static final String getStringMember(@NotNull JsonElement element, @NotNull String memberName) {
      String asString = element.getAsJsonObject().get(memberName).getAsString();
      return asString;
   }
}
