package com.valsavio.dialog;

/**
 * Forwards dialog calls to a view held in a static field, so every instance shares the last view
 * set. Each call is skipped while no view is set.
 */
public class DialogResolverServiceImpl implements DialogResolverService {
	
	private static DialogView mDialogView = null;
	
	@Override
	public void setDialogView(DialogView dialogView) {
		mDialogView = dialogView;
	}

	@Override
	public void showDialog(String title, String message, DialogButton... buttons) {
		if(mDialogView != null)
		{
			mDialogView.show(title, message, buttons);
		}
	}

	@Override
	public void closeDialog() {
		if(mDialogView != null)
		{
			mDialogView.hide();
		}

	}

	@Override
	public void dispose() {
		if(mDialogView != null)
		{
			mDialogView.dispose();
			// After this, show and close do nothing until setDialogView is called again.
			mDialogView = null;
		}
	}

}
