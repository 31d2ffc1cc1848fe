/*
 * Click listener that closes the ApkUpdateDialog it was built with, whatever view it is attached
 * to.
 */
package com.zalvolor.ui.widgets;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	
  
	final ApkUpdateDialog dialog;

    
    DismissClickListener(ApkUpdateDialog apkUpdateDialog)
    {
      this.dialog = apkUpdateDialog;
    }

    @Override
	public void onClick(View view)
    {
      dialog.dismiss();
    }
  }
