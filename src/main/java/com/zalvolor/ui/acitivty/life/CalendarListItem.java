package com.zalvolor.ui.acitivty.life;

import com.zalvolor.entities.BaseBean;

/**
 * One entry of the life calendar: a business (id, name as text) of type 1 food or 2 fashion.
 */
final class CalendarListItem extends BaseBean {

	final LifeCalendarActivity activity;

	private int type;

	CalendarListItem(LifeCalendarActivity activity) {
		this.activity = activity;
	}

	final int getType() {
		return type;
	}

	final void setType(int type) {
		this.type = type;
	}
}
