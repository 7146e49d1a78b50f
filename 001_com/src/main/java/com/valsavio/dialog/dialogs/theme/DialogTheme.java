/*
 * Holds the look and text of a CustomDialog in public mutable fields, which the constructor fills
 * with defaults: a two-stop gradient, white text, small paddings and an error title and message.
 * Fields can be changed before the theme is handed to a dialog, which reads them while it is built
 * and shown.
 */
package com.valsavio.dialog.dialogs.theme;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;

public class DialogTheme {
 
    /**
     * Indices into the four-slot padding arrays dialogPadding, headerPadding and buttonPadding.
     */
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;
    /**
     * Indices into colors, which has exactly one slot for each of these five constants.
     */
    public static final int TITLE_TEXT = 0;
    public static final int CONTENT_TEXT = 1;
    public static final int BUTTON1_TEXT = 2;
    public static final int BUTTON2_TEXT = 3;
    public static final int BUTTON3_TEXT = 4;
   
    public int[] dialogPadding = new int[4];
    public int[] headerPadding = new int[4];
    public int[] buttonPadding = new int[4];
    public int[] colors = new int[5];
    public float cornerRadius;
    public String title;
    public String content;
    public String button1;
    public String button2;
    public String button3;
    public GradientDrawable.Orientation backgroundGradientOrientation;
    /**
     * Two stops in the direction of backgroundGradientOrientation; CustomDialog uses both for the
     * title and only index 1 for the window background.
     */
    public int[] backgroundGradientColors;

    public DialogTheme() {
        dialogPadding[LEFT] = 10;
        dialogPadding[TOP] = 5;
        dialogPadding[RIGHT] = 10;
        dialogPadding[BOTTOM] = 5;
        headerPadding[LEFT] = 10;
        headerPadding[TOP] = 10;
        headerPadding[RIGHT] = 5;
        headerPadding[BOTTOM] = 10;
        buttonPadding[LEFT] = 10;
        buttonPadding[TOP] = 10;
        buttonPadding[RIGHT] = 10;
        buttonPadding[BOTTOM] = 1;
        cornerRadius = 5;
        title = "Error";
        content = "A General Error Occurred";
        button1 = "OK";
        button2 = "";
        button3 = "";
        colors[TITLE_TEXT] = Color.WHITE;
        colors[CONTENT_TEXT] = Color.WHITE;
        colors[BUTTON3_TEXT] = Color.WHITE;
        colors[BUTTON2_TEXT] = Color.WHITE;
        colors[BUTTON1_TEXT] = Color.WHITE;
        backgroundGradientOrientation = Orientation.TOP_BOTTOM;
        backgroundGradientColors = new int[2];
        // With TOP_BOTTOM the title gradient runs from index 0 at the top to index 1 at the
        // bottom.
        backgroundGradientColors[1] = 0xFF4F4F4F;
        backgroundGradientColors[0] = 0xFF909090;
    }
}
