/*
 * Holds a dialog button's label, its action and a highlight flag, all set once in the constructor.
 */
package com.valsavio.dialog;

public class DialogButton {

	private String mText;
	private Runnable mRunnable;
	private boolean mHighlighted;
	
	public DialogButton(String text, Runnable action, boolean highlighted) {
		mText = text;
		mRunnable = action;
		mHighlighted = highlighted;
	}
	
	public String getText() {
		return mText;
	}
	
	public Runnable getRunnable() {
		return mRunnable;
	}
	
	public boolean isHighlighted() {
		return mHighlighted;
	}
	

}
