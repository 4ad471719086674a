/*
 * Removes one picked photo: it hides the tile, drops its PhotoItem from the list and decrements
 * photoCount. When only the add tile is left, the add tile's view is rebuilt to show the
 * first-photo image, the count resets to 0 and the publish label returns to the inactive colour.
 */
package com.jaldavan.fyread.bookstore.fatx;

import android.view.View;

import com.jaldavan.fyread.R;

class RemovePhotoClickListener
  implements View.OnClickListener
{
  private final View photoView;
  final FatxUploadActivity activity;

  RemovePhotoClickListener(FatxUploadActivity activity, View photoView)
  {
    this.activity = activity;
    this.photoView = photoView;
  }

  public void onClick(View view)
  {
    // The tile is hidden with GONE; it stays a child of the container.
    this.photoView.setVisibility(View.GONE);
    // The PhotoItem comes from the tag that createPhotoView set on the remove button.
    this.activity.removePhoto((PhotoItem)view.getTag());
    if (this.activity.photos.size() == 1)
    {
      this.activity.photoContainer.removeView(this.activity.addItemView);
      this.activity.photos.remove(this.activity.addItem);
      this.activity.addItem.addButton = true;
      this.activity.photos.add(this.activity.addItem);
      this.activity.addItemView = this.activity.createPhotoView(this.activity.addItem);
      this.activity.photoContainer.addView(this.activity.addItemView);
      this.activity.photoCount = 0;
      // photoCount was just set to 0, so this always falls through to the inactive colour below.
      if ((this.activity.photoCount > 0) && (this.activity.publishButton != null))
      {
        this.activity.publishButton.setTextColor(this.activity.getResources().getColor(R.color.title_right_text_yes));
        return;
      }
      this.activity.publishButton.setTextColor(this.activity.getResources().getColor(R.color.title_right_text_no));
      return;
    }
    this.activity.photoCount -= 1;
  }
}
