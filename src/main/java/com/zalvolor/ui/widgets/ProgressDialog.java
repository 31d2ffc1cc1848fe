/*
 * Download progress dialog that shows a bar, a size line and a percentage. Callers set the total
 * size first, then report downloaded sizes. Each report posts message 0 to a
 * ProgressDialogHandler, which reads the shared size fields and refreshes the views.
 */
package com.zalvolor.ui.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvolor.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class ProgressDialog extends AlertDialog {

	public ProgressDialog(Context context) {
		super(context);
		mContext = context;
	}

	static final NumberFormat PERCENT_FORMAT = NumberFormat.getPercentInstance();
	final static DecimalFormat SIZE_FORMAT = new DecimalFormat("###.##");

	TextView progressPercentView;
	TextView progressNumberView;
	double downloadedSize;
	double totalSize;
	int sizeUnit;
	int lastPercent;

	ProgressBar progressBar;
	private Handler handler;
	private Context mContext;
	
	private void notifyProgress() {
		handler.sendEmptyMessage(0);
	}
	
	/**
	 * Sizes above 1048576 are kept in units of 1048576, shown as M, and all others in units of
	 * 1024, shown as K. For example, 5242880 becomes a total of 5.0 with unit 1048576.
	 */
	public final void setTotalSize(double paramDouble) {
		if (paramDouble > 1048576)
			this.sizeUnit = 1048576;
		else
			this.sizeUnit = 1024;
		this.totalSize = (paramDouble / this.sizeUnit);
	}

	public final void setDownloadedSize(double paramDouble) {
		// This must follow setTotalSize, because sizeUnit is 0 until then. It must also follow
		// onCreate, which creates the handler.
		this.downloadedSize = (paramDouble / this.sizeUnit);
		notifyProgress();
	}

	protected final void onCreate(Bundle savedInstanceState) {
		LayoutInflater localLayoutInflater = LayoutInflater
				.from(getContext());
		this.handler = new ProgressDialogHandler(this);
		View localView = localLayoutInflater.inflate(
				R.layout.dialog_progress_view, null);
		ProgressBar localProgressBar = (ProgressBar) localView
				.findViewById(R.id.progress);
		this.progressBar = localProgressBar;
		this.progressBar.setMax(100);
		this.progressNumberView = ((TextView) localView
				.findViewById(R.id.progress_number));
		this.progressPercentView = ((TextView) localView
				.findViewById(R.id.progress_percent));
		this.progressNumberView.setTextColor(this.mContext.getResources()
				.getColor(R.color.progress_pos));
		this.progressPercentView.setTextColor(this.mContext.getResources()
				.getColor(R.color.progress_pos));
		// setView comes before super.onCreate because AlertDialog installs its custom view while
		// it is being created.
		setView(localView);
		// The message is queued and handled later, drawing the initial progress state.
		notifyProgress();
		super.onCreate(savedInstanceState);
	}
}
