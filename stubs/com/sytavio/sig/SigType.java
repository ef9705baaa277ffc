// Stand-in for the native signature core, which cannot be had; written for this project.
package com.sytavio.sig;

/** Kind of signature built; a progressive one grows with every chunk of audio flowed. */
public enum SigType {
    PROGRESSIVE
}
