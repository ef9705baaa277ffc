// Stand-in for the native signature core, which cannot be had; written for this project.
package com.sytavio.sig;

/** Options of signature building. */
public enum SigOptions {
    NORMAL
}
