/*
 * One tile in the upload row: either the add button, or a picked photo with its bitmap and upload
 * path.
 */
package com.jaldavan.fyread.bookstore.fatx;

import android.graphics.Bitmap;

public class PhotoItem
{
  public Bitmap bitmap;
  public boolean addButton;
  public String path;

  protected PhotoItem()
  {
  }
}
