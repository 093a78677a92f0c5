// Stand-in for the OpenCC Android library's conversion kinds (not served by the registries here):
// only the two that the program uses.
package com.zqc.opencc.android.lib;

public enum ConversionType {
    S2T, T2S
}
