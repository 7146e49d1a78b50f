/*
 * Builds a framed message dialog from a DialogTheme. The constructor makes a vertical root layout
 * and an empty horizontal button row, and addButton fills that row. show then assembles a gradient
 * title, a body text sized to the screen and the button row, and sets the window background.
 * Buttons should be added before the first show, because show sizes them then and a later show
 * only redisplays the views already built.
 */
package com.valsavio.dialog.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavio.dialog.dialogs.theme.DialogTheme;

import java.util.ArrayList;

public class CustomDialog extends Dialog {
	/**
	 * Screen width that the layout sizes are scaled against; show divides the longer screen side
	 * by it.
	 */
	private static final float REF_WIDTH = 1280;
	private float mScaleFactor;
	private Context mContext;
	private LinearLayout mDialogLayout;
	private LinearLayout mButtonLayout;
	private DialogTheme mDialogTheme;
	/**
	 * Kept so that show can give every added button an equal share of the dialog width.
	 */
	private ArrayList<CustomButton> mButtons = new ArrayList<CustomButton>();

	public CustomDialog(Context context, DialogTheme theme) {
		super(context);
		mContext = context;
		mDialogTheme = theme;
		mDialogLayout = new LinearLayout(mContext);
		mDialogLayout.setOrientation(LinearLayout.VERTICAL);
		mDialogLayout.setPadding(1, 1, 1, 10);
		mButtonLayout = new LinearLayout(mContext);
		mButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		mButtonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// The padding arrays are indexed by the DialogTheme LEFT, TOP, RIGHT and BOTTOM constants.
		mButtonLayout.setPadding(mDialogTheme.buttonPadding[DialogTheme.LEFT],
				mDialogTheme.buttonPadding[DialogTheme.TOP],
				mDialogTheme.buttonPadding[DialogTheme.RIGHT],
				mDialogTheme.buttonPadding[DialogTheme.BOTTOM]);
	}

	public void show() {
		// A dialog shown before keeps its content: show it again as it was built.
		if (mDialogLayout.getParent() != null) {
			super.show();
			return;
		}
		Point size = new Point();
		getWindow().getWindowManager().getDefaultDisplay().getSize(size);
		// Using the longer side keeps the scale the same in portrait and landscape; a 1080x1920
		// screen gives 1920 either way.
		int screenWidth = Math.max(size.x, size.y);
		mScaleFactor = screenWidth / REF_WIDTH;
		// For example 1920 / 1280 gives a scale of 1.5 and a dialog width of 480 pixels; the body
		// text width and the button widths are both derived from this value.
		int dialogSize = (int) (mScaleFactor * 320);
		GradientDrawable titleDrawable = new GradientDrawable(
				mDialogTheme.backgroundGradientOrientation,
				mDialogTheme.backgroundGradientColors);
		titleDrawable.setCornerRadius(mDialogTheme.cornerRadius);
		TextView textHeader = new TextView(mContext);
		textHeader.setText(mDialogTheme.title);
		textHeader.setTextColor(mDialogTheme.colors[DialogTheme.TITLE_TEXT]);
		textHeader.setVisibility(View.VISIBLE);
		textHeader.setPadding(mDialogTheme.headerPadding[DialogTheme.LEFT],
				mDialogTheme.headerPadding[DialogTheme.TOP],
				mDialogTheme.headerPadding[DialogTheme.RIGHT],
				mDialogTheme.headerPadding[DialogTheme.BOTTOM]);
		textHeader.setBackgroundDrawable(titleDrawable);
		textHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mDialogLayout.addView(textHeader);

		TextView text = new TextView(mContext);
		text.setText(mDialogTheme.content);
		text.setPadding(mDialogTheme.dialogPadding[DialogTheme.LEFT],
				mDialogTheme.dialogPadding[DialogTheme.TOP],
				mDialogTheme.dialogPadding[DialogTheme.RIGHT],
				mDialogTheme.dialogPadding[DialogTheme.BOTTOM]);
		text.setTextColor(mDialogTheme.colors[DialogTheme.CONTENT_TEXT]);
		text.setVisibility(View.VISIBLE);
		text.setWidth(dialogSize);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		mDialogLayout.addView(text);

		resizeButtons(mButtons, dialogSize);

		mDialogLayout.addView(mButtonLayout);

		// The window background repeats the second theme gradient color in both stops, so it draws
		// as one flat color with rounded corners and a one-pixel dark grey border.
		int colors[] = { mDialogTheme.backgroundGradientColors[1],
				mDialogTheme.backgroundGradientColors[1] };
		GradientDrawable drawable = new GradientDrawable(
				mDialogTheme.backgroundGradientOrientation, colors);
		drawable.setCornerRadius(mDialogTheme.cornerRadius);
		drawable.setStroke(1, Color.DKGRAY);
		getWindow().setBackgroundDrawable(drawable);

		// Window features have to be requested before setContentView, so this call must stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(mDialogLayout);
		super.show();
	}

	public Button addButton(String txt, boolean ok) {
		// The ok flag picks one of the two gradient sets in CustomButton; the text color is
		// BUTTON1_TEXT for every button regardless of the flag.
		CustomButton button = new CustomButton(mContext, ok);
		button.setText(txt);
		button.setTextColor(mDialogTheme.colors[DialogTheme.BUTTON1_TEXT]);
		button.setMinimumWidth(mDialogLayout.getWidth() / 3);
		button.setPadding(10, 5, 10, 5);

		mButtonLayout.addView(button);
		mButtons.add(button);
		return button;
	}

	/**
	 * Inner, non-static button that replaces the default background with a three-stop
	 * bottom-to-top gradient, rounded corners and a black one-pixel border.
	 */
	class CustomButton extends Button {

		public CustomButton(Context context, boolean ok) {
			super(context);
			int colors[] = ok ? new int[] { 0xFF657E02, 0xFF93A82F, 0xFFC3D272 }
					: new int[] { 0xFF7B7B7B, 0xFFA7A7A6, 0xFFD0D0CF };
			GradientDrawable drawable = new GradientDrawable(
					Orientation.BOTTOM_TOP, colors);
			drawable.setCornerRadius(5);
			drawable.setStroke(1, Color.BLACK);
			setBackgroundDrawable(drawable);
		}
	}

	private void resizeButtons(ArrayList<CustomButton> buttons, int dialogSize) {
		// The dialog width is split evenly and 15 pixels are taken off each share; a 480-pixel
		// dialog with two buttons gives 240 - 15 = 225 each. At least one button must have been
		// added, since the split divides by the count.
		int buttonSize = dialogSize / buttons.size();
		buttonSize -= 15;

		for (Button button : buttons) {
			button.setWidth(buttonSize);
		}
	}
}
