/*
 * Selects the list FriendListFragment loads and which request key carries feedId.
 */
package com.zalvolor.ui.acitivty.list;

public enum FriendListType{
	myFriends,
	myContactsFriends,
	keySearchFriends,
	socialFriends,
	socialFriendsItem,
	dynamicParise,
}
