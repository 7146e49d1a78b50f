/*
 * Shows one modal dialog at a time on Android. The mActive flag is checked and set on the caller's
 * thread, while building, showing and dismissing happen in runnables posted to the Handler. A
 * button click or hide clears the flag so that the next show goes through.
 */
package com.valsavio.android;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.valsavio.dialog.DialogButton;
import com.valsavio.dialog.DialogView;
import com.valsavio.dialog.dialogs.CustomDialog;
import com.valsavio.dialog.dialogs.theme.DialogTheme;

public class AndroidDialogView implements DialogView {

  /**
   * Static, so all instances share one context: each constructor replaces it and dispose clears it
   * for every instance.
   */
  private static Context mContext;

  private CustomDialog mCustomDialog;

  private boolean mActive = false;

  private Handler uiThread;

  public AndroidDialogView(Context context) {
    mContext = context;
    // Handler() binds to the constructing thread's Looper, so posted work runs on that thread,
    // which must be the UI thread.
    uiThread = new Handler();
  }

  @Override
  public void show(String title, String message, final DialogButton... buttons) {
    if (!mActive) {
      final DialogTheme theme = new DialogTheme();
      theme.title = title;
      theme.content = message;

      // Set before posting, so a second show arriving before the runnable runs is dropped.
      mActive = true;
      uiThread.post(new Runnable() {
        @Override
        public void run() {


          final CustomDialog customDialog = new CustomDialog(mContext, theme);

          mCustomDialog = customDialog;

          for (final DialogButton button : buttons) {
            customDialog.addButton(button.getText(), button.isHighlighted())
                    .setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                        button.getRunnable().run();
                        customDialog.dismiss();
                        mActive = false;
                      }
                    });
          }

          // Not cancelable, so only a button or hide can close it.
          customDialog.setCancelable(false);
          customDialog.setCanceledOnTouchOutside(false);
          customDialog.show();
        }
      });
    }
  }

  @Override
  public void hide() {
    if (mActive) {
      // Posted after the show runnable, so the dialog it closes is the one shown last.
      uiThread.post(new Runnable() {
        @Override
        public void run() {
          mCustomDialog.dismiss();
        }
      });
      mActive = false;
    }
  }

  @Override
  public void dispose() {
    mContext = null;
    uiThread = null;
    mCustomDialog = null;
  }
}
