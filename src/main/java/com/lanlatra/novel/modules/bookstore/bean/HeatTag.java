/*
 * Adds nothing to IndexBookStoreHeatTag and only gives that data its own type name.
 */
package com.lanlatra.novel.modules.bookstore.bean;


public class HeatTag extends IndexBookStoreHeatTag {
}
