/*
 * Copies one xml resource id from pub.mergeaar.R when this class first initializes.
 */
package com.taltetro.ad.sdk.gdt;

public final class R$xml {

    public static int gdt_file_path = pub.mergeaar.R.xml.gdt_file_path;
}
