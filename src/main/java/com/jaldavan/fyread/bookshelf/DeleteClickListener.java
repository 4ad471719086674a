/*
 * Handles the delete button in the shelf's edit mode. It removes each book whose grid-row CheckBox
 * is checked, plus the books at index 0 and 1 when deleteCheckFirst or deleteCheckSecond is
 * checked. It leaves edit mode if a removal reported a change, and shows a toast asking for a
 * selection otherwise. If too few books would remain, it refuses and shows a different toast.
 */
package com.jaldavan.fyread.bookshelf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.jaldavan.fyread.R;

class DeleteClickListener implements View.OnClickListener {
    DeleteClickListener(BookShelfActivity activity) {
      this.activity = activity;
    }

    final BookShelfActivity activity;

    @Override
    public void onClick(View view) {
      // 获取CheckBox选中的个数

      if (activity.bookGrid.getChildCount() + 2
          - activity.countCheckedBooks() > 1) {
        // The delete runs only when the child count plus 2, minus countCheckedBooks(), is above 1.
        // For example, 3 grid rows with 2 checked gives 3 + 2 - 2 = 3, so the delete proceeds.
        boolean needSave = false;

        // 移除列表中选中的书籍
        for (int i = 0; i < activity.bookGrid.getChildCount(); i++) {
          CheckBox checkBox = (CheckBox) activity.bookGrid
              .getChildAt(i).findViewById(
                  R.id.deleteCheck);
          if (checkBox.isChecked()) {
            // Each call in this loop overwrites needSave, so after the loop it holds only the
            // result for the last checked row. The two checks below can only set it to true.
            needSave = activity.deleteBookAt(i, false,
                false, false);

          }
        }

        // 移除第一项书籍
        if (activity.deleteCheckFirst.isChecked()) {
          boolean first = activity.deleteBookAt(0,
              true, false, false);
          if (first) {
            needSave = first;
          }
        }

        // 移除第二项书籍
        if (activity.deleteCheckSecond.isChecked()) {
          boolean second = activity.deleteBookAt(1,
              true, false, false);

          if (second) {
            needSave = second;
          }

        }
        if (needSave) {
          activity.exitEditMode(activity.actionIcon);
        } else {
          Toast.makeText(activity, "亲,请选择要移除的书",
              Toast.LENGTH_LONG).show();
        }
      } else {
        Toast.makeText(activity, "亲,书架还是保留2本书吧!",
            Toast.LENGTH_LONG).show();
      }
    }
  }
