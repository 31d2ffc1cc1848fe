/*
 * Orders friends by the pinyin of their names, ignoring case. Ties go to a case-sensitive
 * comparison of the raw names, so two different names with the same pinyin still get a fixed
 * order.
 */
package com.zalvolor.ui.acitivty;

import com.zalvolor.bean.util.PinyinUtil;
import com.zalvolor.entities.UserBean;

import java.util.Comparator;

final class UserNameComparator implements Comparator {
    final OnlineFriendsListActivity activity;

    UserNameComparator(OnlineFriendsListActivity activity) {
        this.activity = activity;
    }

    public final int compare(Object obj1, Object obj2) {
        UserBean user1 = (UserBean) obj1;
        UserBean user2 = (UserBean) obj2;
        String name1 = PinyinUtil.getPinyin(user1.getName());
        String name2 = PinyinUtil.getPinyin(user2.getName());
        int diff = name1.compareToIgnoreCase(name2);
        if (diff == 0)
            diff = user1.getName().compareTo(user2.getName());
        return diff;
    }
}
