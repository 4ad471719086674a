/*
 * Screen for composing a post of text plus up to nine gallery images. The photos list mirrors the
 * tiles in photoContainer and always ends with the add tile (addItem, shown by addItemView). Each
 * pick removes that tile, appends the new photo, then re-appends the tile so it stays last.
 * photoCount tracks picked photos and, together with the text watcher, drives the publish label
 * colour. Picking runs through pickPhoto and onActivityResult. Publishing goes through
 * PublishClickListener, which reads photos, contentEdit, userId and uploadListener from this
 * activity.
 */
package com.jaldavan.fyread.bookstore.fatx;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavan.fyread.PathConfig;
import com.jaldavan.fyread.R;
import com.jaldavan.fyread.util.CommonUtil;

import java.util.ArrayList;

public class FatxUploadActivity extends Activity
  implements TextWatcher
{
  ImageView backButton;
  TextView backLabel;
  EditText contentEdit;
  /**
   * Number of picked photos, excluding the add tile. AddPhotoClickListener checks it against the
   * limit of nine.
   */
  int photoCount = 0;
  HorizontalScrollView photoScroll = null;
  /**
   * Created in onCreate before initViews, which seeds it with the add tile; its last element is
   * always addItem.
   */
  ArrayList<PhotoItem> photos;
  TextView publishButton;
  /**
   * Receives upload results; PublishClickListener passes it to each ImageUploader.
   */
  UploadListener uploadListener = new UploadResultListener(this);
  String userId = "";
  private final int maxPhotos = 9;
  LinearLayout photoContainer = null;
  /**
   * The single add tile, reused across picks. Its view is rebuilt each time so the image reflects
   * whether any photo exists.
   */
  PhotoItem addItem = null;
  View addItemView = null;

  /**
   * Must run after setContentView and after photos is created, because it starts the list with the
   * add tile.
   */
  private void initViews()
  {
    this.backButton = ((ImageView)findViewById(R.id.bookstore_back));
    this.backButton.setOnClickListener(new BackClickListener(this));
    this.backLabel = ((TextView)findViewById(R.id.bookstore_title));
    this.backLabel.setText("返回");
    this.publishButton = ((TextView)findViewById(R.id.title_return));
    this.publishButton.setText("发布");
    // Publish starts in the inactive colour until text is typed or a photo is added.
    this.publishButton.setTextColor(getResources().getColor(R.color.title_right_text_no));
    this.publishButton.setOnClickListener(new PublishClickListener(this));
    this.contentEdit = ((EditText)findViewById(R.id.textEditText));
    this.contentEdit.addTextChangedListener(this);
    this.photoScroll = ((HorizontalScrollView)findViewById(R.id.hScrollView));
    this.photoContainer = ((LinearLayout)findViewById(R.id.imagesLinearLayout));
    this.addItem = new PhotoItem();
    this.addItem.addButton = true;
    this.photos.add(this.addItem);
    this.addItemView = createPhotoView(this.addItem);
    this.photoContainer.addView(this.addItemView);
  }

  public void afterTextChanged(Editable editable)
  {
  }

  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  /**
   * Inflates one tile. The add tile shows the first-photo image while photos holds only itself,
   * and the add-more image otherwise. A photo tile shows its bitmap and a visible remove button
   * tagged with its PhotoItem, which RemovePhotoClickListener reads back.
   */
  final View createPhotoView(PhotoItem photo)
  {
    View itemView = LayoutInflater.from(this).inflate(R.layout.fatx_itme, null);
    ImageView imageView = (ImageView)itemView.findViewById(R.id.imageView);
    // The size is read at call time, so callers add the item to photos before building its view.
    if (this.photos.size() <= 1)
    {
      if (photo.addButton)
        imageView.setImageResource(R.drawable.fatx_add_first);
    }
    else if (photo.addButton)
      imageView.setImageResource(R.drawable.fatx_add_more);
    else
      imageView.setImageBitmap(photo.bitmap);
    imageView.setOnClickListener(new AddPhotoClickListener(this, photo));
    View removeView = itemView.findViewById(R.id.imageRemoveBtn);
    if (!photo.addButton)
    {
      removeView.setVisibility(View.VISIBLE);
      removeView.setTag(photo);
      removeView.setOnClickListener(new RemovePhotoClickListener(this, itemView));
      return itemView;
    }
    removeView.setVisibility(View.INVISIBLE);
    return itemView;
  }

  final void pickPhoto()
  {
    // Opens the system picker for external images; the chosen image arrives in onActivityResult.
    Intent intent = new Intent("android.intent.action.PICK", null);
    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    startActivityForResult(intent, 1);
  }

  /**
   * Removes the item from the list only; the caller deals with the tile view.
   */
  protected void removePhoto(PhotoItem photo)
  {
    if ((this.photos != null) && (photo != null))
      this.photos.remove(photo);
  }

  /**
   * Handles a picked image. It queries the media store for path, size and name, decodes the file
   * (downsampled when large), saves the bitmap through CommonUtil, then rebuilds the tile row with
   * the new photo placed before the add tile.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    int fileSize = 0;
    super.onActivityResult(requestCode, resultCode, data);
    // Only the result code is checked. Any exception during the query, decode or rebuild is
    // swallowed and ends the handling.
    switch (resultCode)
    {
    case RESULT_OK:
      try
      {
        Uri imageUri = data.getData();
        Cursor cursor = getContentResolver().query(imageUri, new String[] { MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME }, null, null, null);
        cursor.moveToFirst();
        cursor.getString(0);
        // columns 1..3 are read as file path, size in bytes and file name
        String imagePath = cursor.getString(1);
        String sizeText = cursor.getString(2);
        String imageName = cursor.getString(3);
        int tooLarge = 0;
        // If the size cannot be parsed, fileSize stays 0 and the image is decoded at full size.
        try
        {
          fileSize = Integer.parseInt(sizeText);
          if (fileSize > 204800)
            tooLarge = 1;
          else
            tooLarge = 0;
        }
        catch (Exception e)
        {
        }
        cursor.close();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // downsample images larger than 200 KB
        options.inSampleSize = tooLarge == 1 ? fileSize / 204800 : 1;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        CommonUtil.saveBitmapToImages(bitmap, imageName);
        // Detach the add tile so the new photo can go before it, then re-append it to keep it last
        // in both photos and the container.
        this.photoContainer.removeView(this.addItemView);
        this.photos.remove(this.addItem);
        PhotoItem photo = new PhotoItem();
        photo.bitmap = bitmap;
        photo.addButton = false;
        // Downsampled images point at the temp picture directory under their display name; the
        // others keep the media store path. PublishClickListener skips any path whose file does
        // not exist.
        if (tooLarge == 1)
          photo.path = (PathConfig.tempPicDir + imageName);
        else
          photo.path = imagePath;
        this.photos.add(photo);
        this.addItem.addButton = true;
        this.photos.add(this.addItem);
        this.photoContainer.addView(createPhotoView(photo));
        this.addItemView = createPhotoView(this.addItem);
        this.photoContainer.addView(this.addItemView);
        this.photoCount += 1;
        // photoCount is at least 1 here, so the publish label switches to the active colour.
        if ((this.photoCount > 0) && (this.publishButton != null))
        {
          this.publishButton.setTextColor(getResources().getColor(R.color.title_right_text_yes));
          break;
        }
        this.publishButton.setTextColor(getResources().getColor(R.color.title_right_text_no));
        break;
      }
      catch (Exception e)
      {
        break;
      }
    default:
      break;
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fatx);
    // Requires a userId extra, which is sent as the userid field when publishing.
    this.userId = getIntent().getExtras().getString("userId");
    this.photos = new ArrayList();
    initViews();
  }

  protected void onDestroy()
  {
    super.onDestroy();
    if (this.publishButton != null)
      this.publishButton.setTextColor(getResources().getColor(R.color.title_right_text_yes));
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // The back key finishes directly, just like the back icon.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * count is the number of characters just inserted. Typing therefore sets the active colour, and
   * a pure deletion sets the inactive colour whatever text or photos remain.
   */
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    if ((count > 0) && (this.publishButton != null))
    {
      this.publishButton.setTextColor(getResources().getColor(R.color.title_right_text_yes));
      return;
    }
    this.publishButton.setTextColor(getResources().getColor(R.color.title_right_text_no));
  }
}
