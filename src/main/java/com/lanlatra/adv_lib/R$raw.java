/*
 * Lists the IDs of raw resource files, with type byte 0x10 and entries 0x00 to 0x09.
 * Resources.openRawResource takes such an ID and streams the file's bytes.
 */
package com.lanlatra.adv_lib;

public final class R$raw {
  public static final int auth = 0x7f100000;

  public static final int bookstore_ranking_order = 0x7f100001;

  public static final int bookstore_ranking_order2 = 0x7f100002;

  public static final int comment_star_tips = 0x7f100003;

  public static final int config_manifest = 0x7f100004;

  public static final int default_bookstore_column_config = 0x7f100005;

  public static final int default_config = 0x7f100006;

  public static final int listen_close_regularly = 0x7f100007;

  public static final int listen_timbre = 0x7f100008;

  /**
   * Tenth and last entry, at index 0x09.
   */
  public static final int reading_lock_screen_times = 0x7f100009;
}
