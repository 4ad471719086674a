/*
 * Click handler for a photo tile. Only the add tile reacts: it opens the gallery picker unless
 * nine photos are already counted, in which case a toast shows the limit.
 */
package com.jaldavan.fyread.bookstore.fatx;

import android.view.View;
import android.widget.Toast;

class AddPhotoClickListener
  implements View.OnClickListener
{
  private final PhotoItem photo;
  final FatxUploadActivity activity;

  AddPhotoClickListener(FatxUploadActivity activity, PhotoItem photo)
  {
    this.activity = activity;
    this.photo = photo;
  }

  public void onClick(View view)
  {
    if (this.photo.addButton)
    {
      // photoCount counts picked photos, not the add tile, so a pick is still allowed when eight
      // are held.
      if (this.activity.photoCount >= 9)
      {
        Toast.makeText(this.activity, "最多上传9张图片", Toast.LENGTH_LONG).show();
        return;
      }
      this.activity.pickPhoto();
    }
  }
}
