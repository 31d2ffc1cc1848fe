/*
 * Neutral-button handler of LogoSwitchActivity's shortcut prompt; a press adds the launcher
 * shortcut.
 */
package com.zalvolor.ui.acitivty.logo;

import android.content.DialogInterface;

final class ShortcutDialogListener implements DialogInterface.OnClickListener {

	final LogoSwitchActivity activity;

	ShortcutDialogListener(LogoSwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.addDesktopShortcut();
	}
}
