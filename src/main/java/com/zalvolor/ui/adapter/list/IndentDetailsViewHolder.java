/*
 * Holds one row's header, name, time and status views for IndentDetailsAdapter.
 */
package com.zalvolor.ui.adapter.list;

import android.widget.TextView;

final class IndentDetailsViewHolder {

    TextView groupHeader;

    TextView merchantName, merchantTime, merchantStatus;

}
