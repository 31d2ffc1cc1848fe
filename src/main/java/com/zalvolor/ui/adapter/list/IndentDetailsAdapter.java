/*
 * Lists NodeBean items one per row, each with a name, a short time label and a colored status,
 * plus a month header above the first row of each run of same-month rows. The name comes from the
 * item's avatar field, the time from parsing its email field with TimeUtil, the wait count from
 * age, and the status from state. Rows reuse their views through an IndentDetailsViewHolder kept
 * as the tag.
 */
package com.zalvolor.ui.adapter.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.util.TimeUtil;
import com.zalvolor.entities.NodeBean;

import java.util.Calendar;
import java.util.List;

public final class IndentDetailsAdapter extends BaseAdapter {

    /**
     * Public and read on every call, so replacing it changes what the next getCount and getView
     * see; null counts as empty.
     */
    public List<NodeBean> indents;
    private LayoutInflater inflater;
    private Context mContext;

    public IndentDetailsAdapter(Context context, List<NodeBean> indents) {
        this.indents = indents;
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    private NodeBean getIndentItem(int i) {
        return indents.get(i);
    }

    @Override
    public final int getCount() {
        return indents == null ? 0 : indents.size();
    }

    @Override
    public final Object getItem(int i) {
        return getIndentItem(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        IndentDetailsViewHolder viewHolder;

        // Only a null convertView is inflated; a non-null one must already carry an
        // IndentDetailsViewHolder tag.
        if (convertView == null) {

            convertView = this.inflater.inflate(R.layout.indent_details_list_item_layout, parent, false);

            viewHolder = new IndentDetailsViewHolder();

            viewHolder.groupHeader = (TextView) convertView.findViewById(R.id.tx_indent_time_group);

            viewHolder.merchantName = (TextView) convertView.findViewById(R.id.tx_indent_merchant_name);

            viewHolder.merchantTime = (TextView) convertView.findViewById(R.id.tx_indent_merchant_time);

            viewHolder.merchantStatus = (TextView) convertView.findViewById(R.id.tx_indent_merchant_status);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (IndentDetailsViewHolder) convertView.getTag();

        }

        // 赋值
        viewHolder.merchantName.setText(getIndentItem(position).avatar);

        // Header and time are set only when email holds text that TimeUtil.parseDateTime turns
        // into a Calendar.
        if (!TextUtils.isEmpty(getIndentItem(position).email)) {

            Calendar calendar = TimeUtil.parseDateTime(getIndentItem(position).email);

            if (calendar != null) {

                // Calendar.MONTH counts from 0, so March gives 2 and month becomes 3.
                int month = calendar.get(Calendar.MONTH) + 1;

                // The header shows on the first row and wherever this row's month differs from the
                // previous row's, so it groups consecutive rows only; a month split by another
                // month gets a header for each run.
                if (position != 0) {
                    Calendar calendar2 = TimeUtil.parseDateTime(getIndentItem((position - 1)).email);

                    if (TimeUtil.isSameMonth(calendar2, calendar)) {
                        viewHolder.groupHeader.setVisibility(View.GONE);
                    } else {
                        viewHolder.groupHeader.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.groupHeader.setVisibility(View.VISIBLE);
                }

                // The header reads 本月 (this month) for a date in the current month, and otherwise
                // the month number followed by 月, such as 3月.
                String string;

                // 获取组头显示
                if (TimeUtil.isSameMonth(Calendar.getInstance(), calendar)) {
                    string = "本月";
                } else {
                    string = month + "月";
                }

                viewHolder.groupHeader.setText(string);

                // The time label is 今天 (today) plus hour:minute for today's dates, and month/day
                // otherwise, such as 3/14.
                if (TimeUtil.isSameDay(Calendar.getInstance(), calendar)) {
                    string = String.format("今天%d:%d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                } else {
                    string = String.format("%d/%d", month, calendar.get(Calendar.DAY_OF_MONTH));
                }

                // Only minutes are padded: 今天14:5 has its colon at index 4 with one character
                // after it, so it becomes 今天14:05; month/day labels have no colon and give -1.
                int n = string.indexOf(":");

                // 分钟只有一位时补零
                if (n > 0) {
                    if (string.substring(n + 1).length() == 1) {
                        string = string.replace(":", ":0");
                    }
                }

                viewHolder.merchantTime.setText(string);
            }
        }

        // State 1 shows the wait count from age in red, such as 等待：3桌; states 2 and 3 show 已到店
        // (arrived) and 作废 (void) in grey.
        if (getIndentItem(position).state == 1) { // 等待
            viewHolder.merchantStatus.setTextColor(mContext.getResources().getColor(R.color.red_text_color));
            viewHolder.merchantStatus.setText("等待：" + String.valueOf(getIndentItem(position).age) + "桌");
        } else if (getIndentItem(position).state == 2) { // 到店
            viewHolder.merchantStatus.setTextColor(mContext.getResources().getColor(R.color.grey));
            viewHolder.merchantStatus.setText("已到店");
        } else if (getIndentItem(position).state == 3) { // 作废
            viewHolder.merchantStatus.setTextColor(mContext.getResources().getColor(R.color.grey));
            viewHolder.merchantStatus.setText("作废");
        }

        return convertView;
    }
}
