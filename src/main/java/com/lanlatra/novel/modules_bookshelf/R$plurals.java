/*
 * Holds one integer ID constant for a plural-quantity string resource.
 */
package com.lanlatra.novel.modules_bookshelf;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131689472;
}
