package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

/**
 * RankingFragment creates these callbacks with a reference back to itself and uses them for both
 * its food and fashion loader ids.
 */
final class SpecialMerchantLoaderCallbacks implements LoaderManager.LoaderCallbacks {
	final RankingFragment fragment;

	SpecialMerchantLoaderCallbacks(RankingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final Loader onCreateLoader(int id, Bundle args) {
		return null;
	}

	@Override
	public final void onLoadFinished(Loader loader, Object result) {

	}

	@Override
	public final void onLoaderReset(Loader loader) {

	}
}
