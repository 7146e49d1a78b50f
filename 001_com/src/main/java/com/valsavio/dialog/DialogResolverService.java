/*
 * Contract for showing and closing dialogs through a view supplied by setDialogView.
 */
package com.valsavio.dialog;

public interface DialogResolverService {
	
	void setDialogView(DialogView dialogView);

	void showDialog(String title, String message, DialogButton... buttons);
	
	void closeDialog();
	
	void dispose();

}
