/*
 * Integer ids for data-binding variables; the mapper's reverse lookup uses these same numbers.
 */
package org.pelbevik.tanyaustadz;

public class BR {
  public static final int _all = 0;

  public static final int bookmark = 1;

  public static final int handler = 2;

  public static final int category = 3;

  public static final int blogPost = 4;
}
