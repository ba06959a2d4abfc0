/*
 * Copies two layout ids, by matching name, from pub.mergeaar.R at class initialization.
 */
package com.taltetro.ad.sdk.gdt;

public final class R$layout {
    public static int csh_template_paomadeng = pub.mergeaar.R.layout.csh_template_paomadeng;
    public static int csh_template_gdt_paomadeng = pub.mergeaar.R.layout.csh_template_gdt_paomadeng;
}
