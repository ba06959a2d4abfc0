/*
 * Holds the integer handle of one plural string resource, used with Resources.getQuantityString.
 */
package com.lanlatra.novel.modules_bookstore;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 2131689472;
}
