/*
 * Checked exception for catalogs no matcher supports; a null message throws NullPointerException.
 */
package com.sytavio.shazamkit.internal.catalog;

import java.util.Objects;

public final class UnsupportedCatalogException extends Exception {
    public UnsupportedCatalogException(String errorMessage) {
        super(Objects.requireNonNull(errorMessage));
    }
}
