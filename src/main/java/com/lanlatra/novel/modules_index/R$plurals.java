/*
 * Holds one int resource identifier for a plurals entry, read as a constant.
 */
package com.lanlatra.novel.modules_index;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 2131689472;
}
