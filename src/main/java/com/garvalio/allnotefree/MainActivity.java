/*
 * Main screen built on BaseActivity. It names the background service to run, the icon, and four
 * app-specific intent actions it asks the base class to receive. Each isX check passes the
 * incoming action to BaseUtil.equalsIgnoreCaseOneOf together with the standard Android action and
 * its app-specific counterpart, so both forms are handled alike.
 */
package com.garvalio.allnotefree;

import android.content.Intent;

import com.garvalio.base.BaseActivity;
import com.garvalio.service.BaseBackgroundService;
import com.garvalio.util.BaseUtil;

public class MainActivity extends BaseActivity {

	public static final String AllNoteSEND = "com.garvalio.allnotefree.SEND";
	public static final String AllNoteSEND_MULTIPLE = "com.garvalio.allnotefree.SEND_MULTIPLE";
	public static final String AllNoteVIEW = "com.garvalio.allnotefree.VIEW";
	public static final String AllNoteEDIT = "com.garvalio.allnotefree.EDIT";

	/**
	 * Holds the most recently constructed instance. The constructor overwrites it and only logs an
	 * error if one already existed, and nothing in this class clears it.
	 */
	static MainActivity mainActivity;

	public static MainActivity getMainActivity() {
		return mainActivity;
	}

	public MainActivity() {
		if (mainActivity != null)
			BaseUtil.error("static mainActivity exists");
		BaseUtil.debug("MainActivity created");
		mainActivity = this;
	}

	@Override
	protected String[] getReceiverIntentActions() {
		// Only the four app-specific strings are listed here, while the isX checks also recognise
		// the standard Intent actions.
		return new String[] {
				AllNoteSEND, AllNoteSEND_MULTIPLE, AllNoteVIEW, AllNoteEDIT };
	}

	@Override
	public Class<? extends BaseBackgroundService> getBackgroundServiceCalss() {
		return BackgroundService.class;
	}

	@Override
	public boolean isSend(String action) {
		return BaseUtil.equalsIgnoreCaseOneOf(action, Intent.ACTION_SEND,
				AllNoteSEND);
	}

	@Override
	public boolean isSendMutiple(String action) {
		return BaseUtil.equalsIgnoreCaseOneOf(action,
				Intent.ACTION_SEND_MULTIPLE, AllNoteSEND_MULTIPLE);
	}

	@Override
	public boolean isView(String action) {
		return BaseUtil.equalsIgnoreCaseOneOf(action, Intent.ACTION_VIEW,
				AllNoteVIEW);
	}

	@Override
	public boolean isEdit(String action) {
		return BaseUtil.equalsIgnoreCaseOneOf(action, Intent.ACTION_EDIT,
				AllNoteEDIT);
	}

	@Override
	public int getMainIconId() {
		return R.drawable.icon;
	}
}
