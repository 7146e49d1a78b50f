/*
 * Contract that a UI layer implements to display, hide and release one dialog.
 */
package com.valsavio.dialog;

public interface DialogView {
	
	public void show(final String title, final String message, final DialogButton... buttons);

	public void hide();

	public void dispose();

}
