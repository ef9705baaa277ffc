/*
 * Function object that turns a Base64 string into bytes with Android's default flags; the untyped
 * invoke casts its argument to String and delegates to the typed overload.
 */
package com.sytavio.shazamkit.internal.catalog.custom.mapper;

import android.util.Base64;

import kotlin.jvm.functions.Function1;

public final class Base64Decoder implements Function1 {
    public static final Base64Decoder INSTANCE = new Base64Decoder();

    private Base64Decoder() {}

    public byte[] invoke(String encodedString) {
        return Base64.decode(encodedString, Base64.DEFAULT);
    }

    @Override
    public Object invoke(Object encodedString) {
        return invoke((String) encodedString);
    }
}
