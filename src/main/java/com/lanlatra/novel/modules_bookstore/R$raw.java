/*
 * Holds integer handles for raw resource files, which are passed to Resources.openRawResource to
 * read each file's bytes unprocessed; the values rise by one in alphabetical order of the names,
 * starting at 2131755008.
 */
package com.lanlatra.novel.modules_bookstore;

public final class R$raw {
  public static final int auth = 2131755008;

  public static final int bookstore_ranking_order = 2131755009;

  public static final int bookstore_ranking_order2 = 2131755010;

  public static final int comment_star_tips = 2131755011;

  public static final int config_manifest = 2131755012;

  public static final int default_bookstore_column_config = 2131755013;

  public static final int default_config = 2131755014;

  public static final int listen_close_regularly = 2131755015;

  public static final int listen_timbre = 2131755016;

  public static final int reading_lock_screen_times = 2131755017;
}
