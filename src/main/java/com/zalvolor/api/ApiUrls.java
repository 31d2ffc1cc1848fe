package com.zalvolor.api;

/**
 * Every field assigned here is a static inherited from com.zalvolor.ApiUrls. Qualified and
 * unqualified assignments therefore write the same shared field that the rest of the app reads.
 */
public final class ApiUrls extends com.zalvolor.ApiUrls {
	/**
	 * Rebuilds every endpoint by joining baseUrl and a fixed path, with no separator added. So
	 * baseUrl must end with a slash: with "api/", menuListUrl becomes "api/newapp/getMenuList",
	 * while "api" would give "apinewapp/getMenuList". Each URL is computed once, here. If baseUrl
	 * is assigned anywhere else later, every URL stays on the old base until this method runs
	 * again.
	 */
	public static void setBaseUrl(String baseUrl) {
		// The base is stored exactly as given, with nothing trimmed or checked. A null baseUrl
		// throws nothing and yields URLs that start with "null".
		ApiUrls.baseUrl = baseUrl;
		// The fields are updated one at a time without locking. A thread reading them while this
		// runs can see some URLs on the old base and some on the new one, so run this before
		// requests go out.
		ApiUrls.newsListBySortUrl = baseUrl + "newapp/getNewsListBySort";
		ApiUrls.menuListUrl = baseUrl + "newapp/getMenuList";
		ApiUrls.topNewsUrl = baseUrl + "newapp/getTopNews";
		ApiUrls.newsListUrl = baseUrl + "newapp/getNewsList";
		ApiUrls.newsContentUrl = baseUrl + "newapp/getNewsContent";
		ApiUrls.dayNameUrl = baseUrl + "newapp/getDayName";
		ApiUrls.albumUrl = baseUrl + "newapp/getAlbum";
		ApiUrls.blogViewUrl = baseUrl + "newapp/blogView";
		ApiUrls.lifeNewsListUrl = baseUrl + "newapp/getLifeNewsList";

		ApiUrls.bcNewsListUrl = baseUrl + "newapp/getBcNewsList";

		ApiUrls.toDayNameUrl = baseUrl + "newapp/getToDayName";
		ApiUrls.tagNewsListUrl = baseUrl + "newapp/getTagNewsList";

		ApiUrls.moreListUrl = baseUrl + "newapp/getMoreList";

		ApiUrls.SEARCH = baseUrl + "newapp/getSearchList";

		ApiUrls.blogDailyListUrl = baseUrl + "Blog/dailylist";
		ApiUrls.blogInfoUrl = baseUrl + "Blog/info";
		ApiUrls.activityInfoUrl = baseUrl + "Activity/activityinfo";
		ApiUrls.blogDailyBannerUrl = baseUrl + "Blog/dailybanner";
		ApiUrls.blogCommentUrl = baseUrl + "Blog/comment";
		ApiUrls.blogCommentListUrl = baseUrl + "Blog/commentlist";
		ApiUrls.blogLikeUrl = baseUrl + "Blog/like";
		ApiUrls.radioUploadUrl = baseUrl + "Uploadfile/radioupload";
		ApiUrls.imgUploadUrl = baseUrl + "Uploadfile/imgupload";
		ApiUrls.blogPraiseUrl = baseUrl + "Blog/praise";
		ApiUrls.userGetCodeUrl = baseUrl + "User/getcode";
		ApiUrls.userRegisterUrl = baseUrl + "User/register";
		ApiUrls.userLoginUrl = baseUrl + "User/login";
		ApiUrls.userHeadImgUrl = baseUrl + "User/headimg";
		ApiUrls.userCenterUrl = baseUrl + "User/usercenter";
		ApiUrls.userSendFriendNoticeUrl = baseUrl + "User/sendfriendnotice";
		ApiUrls.userRecommendUrl = baseUrl + "User/recommenduser";
		ApiUrls.userEditNewsFeedPowerUrl = baseUrl + "User/editnewsfeedpower";
		ApiUrls.userNewsFeedSimpleUrl = baseUrl + "User/getnewsfeedsimple";
		ApiUrls.userEditInfoUrl = baseUrl + "User/edituserinfo";
		ApiUrls.userCheckInfoUrl = baseUrl + "User/checkuserinfo";
		ApiUrls.userMessageUrl = baseUrl + "User/getmessage";
		ApiUrls.userSendMessageUrl = baseUrl + "User/usersendmessage";
		ApiUrls.userPhoneFriendsUrl = baseUrl + "User/userphonefrends";
		ApiUrls.userAddFriendUrl = baseUrl + "User/addfriend";
		ApiUrls.userNewMessageUrl = baseUrl + "User/getnewmessage";
		ApiUrls.userFriendsUrl = baseUrl + "User/getuserfriends";
		ApiUrls.userKeyUserListUrl = baseUrl + "User/getkeyuserlist";
		ApiUrls.userDelFriendUrl = baseUrl + "User/delfriend";
		ApiUrls.userLikeBlogListUrl = baseUrl + "User/userlikebloglist";
		ApiUrls.userEditPwdUrl = baseUrl + "User/editpwd";
		ApiUrls.userMyBlogCommentListUrl = baseUrl + "User/myblogcommentlist";
		ApiUrls.userNewsFeedInfoUrl = baseUrl + "User/getnewsfeedinfo";
		ApiUrls.userNewsFeedPraiseUrl = baseUrl + "User/newsfeedpraise";
		ApiUrls.userDelNewsFeedUrl = baseUrl + "User/delnewsfeed";
		ApiUrls.userNewsFeedPraiseListUrl2 = baseUrl
				+ "User/newsfeedpraiselist";
		ApiUrls.userMyTopicCommentListUrl = baseUrl
				+ "User/mytopiccommentlist";
		ApiUrls.userCommentUrl = baseUrl + "User/comment";
		ApiUrls.userTopicListUrl = baseUrl + "User/usertopiclist";
		ApiUrls.activityCommentUrl = baseUrl + "Activity/comment";
		ApiUrls.circleTopicListUrl = baseUrl + "Circle/topiclist";
		
		
		ApiUrls.circle32TopicListByConditionsUrl=baseUrl+"Circle32/getTopicListByConditions";
		ApiUrls.userMessageCenterUrl=baseUrl+"User/getusermessagecenter";
		
		ApiUrls.userOptionFriendUrl=baseUrl+"User/optionfriend";
		ApiUrls.userSysMessageUrl=baseUrl+"User/getusersysmessage";
		ApiUrls.userCommentMessageUrl=baseUrl+"User/getusercommentmessage";
		ApiUrls.userAtMessageUrl=baseUrl+"User/getuseratmessage";
		ApiUrls.userNewFriendsUrl=baseUrl+"User/getnewfriends";
		
		// This builds the same string as the + form. String.valueOf also turns a null base into
		// "null" rather than failing.
		userOtherFriendsUrl = new StringBuilder(String.valueOf(baseUrl)).append("User/userotherfrends").toString();
		userOtherLoginCheckUrl = new StringBuilder(String.valueOf(baseUrl)).append("User/otherlogincheck").toString();
		userOtherLoginUrl = new StringBuilder(String.valueOf(baseUrl)).append("User/otherlogin").toString();
		userBindPhoneUrl = new StringBuilder(String.valueOf(baseUrl)).append("User/userbindphone").toString();
		
		
		
		circle32PosterListUrl=baseUrl+"Circle32/getPosterList";
		circle32SubjectListUrl=baseUrl+"Circle32/getSubjectList";
		circle32TopicListUrl=baseUrl+"Circle32/getTopicList";
		circleListUrl=baseUrl+"Circle/circlelist";
		userTalentListUrl=baseUrl+"User/talentlist";
		
		
		
		ApiUrls.circleJoinMemberUrl = baseUrl + "Circle/joinmember";
		ApiUrls.circleOutUrl = baseUrl + "Circle/outcircle";
		ApiUrls.circleUserListUrl = baseUrl + "Circle/userlist";
		ApiUrls.circleTopicInfoUrl = baseUrl + "Circle/topicinfo";
		
		ApiUrls.circleGetEditTopicUrl = baseUrl + "Circle/getedittopic";
		ApiUrls.circleEditTopicUrl = baseUrl + "Circle/edittopic";

		ApiUrls.circleInfoUrl = baseUrl + "Circle/circleinfo";

		ApiUrls.blogTagBlogListUrl = baseUrl + "Blog/tagbloglist";
		ApiUrls.userNewsFeedUrl = baseUrl + "User/getnewsfeed";
		ApiUrls.userNewsFeedCommentListUrl = baseUrl
				+ "User/newsfeedcommentlist";
		ApiUrls.activityCommentListUrl = baseUrl + "Activity/commentlist";
		ApiUrls.circleLikeUrl = baseUrl + "Circle/like";
		ApiUrls.circleDelTopicUrl = baseUrl + "Circle/deltopic";
		ApiUrls.circleCommentUrl = baseUrl + "Circle/comment";
		ApiUrls.circlePraiseUrl = baseUrl + "Circle/praise";
		ApiUrls.activityCommentPraiseUrl = baseUrl + "Activity/commentpraise";
		ApiUrls.circleCommentListUrl = baseUrl + "Circle/commentlist";
		ApiUrls.circleSubmitTopicUrl = baseUrl + "Circle/submittopic";
		ApiUrls.userWriteNewsFeedUrl = baseUrl + "user/writenewsfeed";

		ApiUrls.liveSearchNearUrl = baseUrl + "Live/searchnear";
		ApiUrls.liveRankingBusinessUrl = baseUrl + "Live/rankingbusiness";
		ApiUrls.liveGoodsListUrl = baseUrl + "Live/goodslist";
		ApiUrls.liveMyCollectUrl = baseUrl + "Live/mycollect";
		ApiUrls.liveNewDiscountListUrl = baseUrl + "Live/newdiscountlist";
		ApiUrls.liveDistrictBrandUrl = baseUrl + "Live/districtbrand";

		ApiUrls.liveWeekBusinessUrl = baseUrl + "Live/weekbusiness";
		ApiUrls.liveHomeUrl = baseUrl + "Live/home";
		ApiUrls.liveDateNewsFeedListUrl = baseUrl + "Live/datenewsfeedlist";
		ApiUrls.liveDateNewsFeedUrl = baseUrl + "Live/datenewsfeed";

		blogDailyCategoryUrl = new StringBuilder(String.valueOf(baseUrl)).append("Blog/dailycategory").toString();
		
		// This is the same path as liveRankingBusinessUrl. If that endpoint moves, both fields
		// need the new path.
		ApiUrls.liveRankingBusinessAltUrl = baseUrl + "Live/rankingbusiness";
		ApiUrls.deliciousStrategysUrl = baseUrl
				+ "Delicious32/getDeliciousStrategys";
		ApiUrls.apiCheckUpdateUrl = baseUrl + "Api/checkupdate";
		ApiUrls.userBackupUrl = baseUrl + "User/userbackup";
		ApiUrls.userAndroidTokenUrl = baseUrl + "User/androidtoken";
		ApiUrls.liveFoodCategoryUrl = baseUrl + "Live/getfoodcategory";
		ApiUrls.liveBusinessCategoryUrl = baseUrl + "Live/getbusinesscategory";
		ApiUrls.liveMyLikeBusinessUrl = baseUrl + "Live/mylikebusiness";
		ApiUrls.liveNewsFeedUrl = baseUrl + "Live/newsfeed";
		ApiUrls.liveBusinessNewsFeedUrl = baseUrl + "Live/businessnewsfeed";
		ApiUrls.liveDistrictInfoUrl = baseUrl + "Live/districtinfo";
		ApiUrls.liveBusinessInfoUrl = baseUrl + "Live/businessinfo";
		ApiUrls.liveBookingUrl = baseUrl + "Live/booking";
		ApiUrls.liveBusinessGoodsUrl = baseUrl + "Live/businessgoods";
		ApiUrls.fashionStrategyUrl = baseUrl + "Fashion32/getStrategy";
		ApiUrls.fashionNewestBrandNewsFeedUrl = baseUrl
				+ "Fashion32/getNewestBrandNewsFeed";
		ApiUrls.fashionNewsFeedOfBrandUrl = baseUrl
				+ "Fashion32/getNewsFeedOfBrand";
		ApiUrls.fashionGoodsListUrl = baseUrl + "Fashion32/getGoodsList";
		ApiUrls.fashionSpecialOfferingStoreUrl = baseUrl
				+ "Fashion32/getSpecialOfferingStore";
		ApiUrls.fashionStrategyDetailUrl = baseUrl
				+ "Fashion32/getStrategyDetail";
		ApiUrls.fashionNewsFeedDetailByIdUrl = baseUrl
				+ "Fashion32/getNewsFeedDetailById";
		ApiUrls.liveGoodsInfoUrl = baseUrl + "Live/goodsinfo";
		ApiUrls.fashionGoodsDetailUrl = baseUrl
				+ "Fashion32/getGoodsDetail";
		ApiUrls.liveProductCollectUrl = baseUrl + "Live/productcollect";
		ApiUrls.apiSearchUrl = baseUrl + "Api/search";
		// This is the same path as userEditPwdUrl, so the two must be kept in step.
		ApiUrls.userEditPwdAltUrl = baseUrl + "User/editpwd";
		ApiUrls.userNewsFeedMsgUrl = baseUrl + "User/getnewsfeedmsg";
		// This is the same path as userNewsFeedPraiseListUrl2, so the two must be kept in step.
		ApiUrls.userNewsFeedPraiseListAltUrl = baseUrl
				+ "User/newsfeedpraiselist";
		
		ApiUrls.activitySignUpUrl = baseUrl + "Activity/signup";
		
		ApiUrls.queueStoreUrl = baseUrl + "QueueInfo/getQueueStore";
		ApiUrls.queueInfoOfStoreUrl = baseUrl + "QueueInfo/getQueueInfoOfStore";
		ApiUrls.queueStoreInfoUrl = baseUrl + "QueueInfo/getStoreInfo";
		ApiUrls.queueStoresNearByUrl = baseUrl + "QueueInfo/getStoresNearBy";
		ApiUrls.queueLastInfoOfUserUrl = baseUrl + "QueueInfo/getLastQueueInfoOfUser";
		ApiUrls.queueOrderNumberUrl = baseUrl + "QueueOrder/getQueueNumber";
		ApiUrls.queueOrderSaveNotifyInfoUrl = baseUrl + "QueueOrder/saveNotifyInfo";
		ApiUrls.queueOrderListUrl = baseUrl + "QueueOrder/getQueueOrderList";
		ApiUrls.queueOrderDetailUrl = baseUrl + "QueueOrder/getQueueOrderDetail";
		
		ApiUrls.lotteryShakeInfoUrl = baseUrl + "Lottery/getShakeInfo";
		ApiUrls.lotteryShakeResultUrl = baseUrl + "Lottery/getShakeResult";
		ApiUrls.lotteryWinnersUrl = baseUrl + "Lottery/getWinners";
		
		ApiUrls.queueCheckIsTimeLimitUrl = baseUrl + "QueueInfo/checkIsTimeLimit";
		
		ApiUrls.lotterySaveShareResultUrl = baseUrl + "Lottery/saveShareResult";
		
		ApiUrls.deliciousConditionsUrl = baseUrl + "Delicious32/getDeliciousConditions";
		ApiUrls.deliciousStoreListUrl = baseUrl + "Delicious32/getDeliciousStoreList";
		ApiUrls.deliciousStrategyDetailUrl = baseUrl + "Delicious32/getStrategyDetail";
		ApiUrls.deliciousLikeStrategyUrl = baseUrl + "Delicious32/likeStrategy";
		
		circle32TagsUrl=baseUrl+"Circle32/getTags";
		circle32MatchedSubjectListUrl=baseUrl+"Circle32/getMatchedSubjectList";
		
		lotteryBigWheelInfoUrl=baseUrl+"Lottery/getBigWheelInfo";
		couponMyCouponUrl = new StringBuilder(String.valueOf(baseUrl)).append("Coupon/myCoupon").toString();
		
		couponStoreUrl = new StringBuilder(String.valueOf(baseUrl)).append("Coupon/getStoreByCoupon").toString();
		couponByIdUrl=new StringBuilder(String.valueOf(baseUrl)).append("Coupon/getCouponById").toString();
		
		couponUrl=new StringBuilder(String.valueOf(baseUrl)).append("Coupon/getCoupon").toString();
		couponUseUrl = new StringBuilder(String.valueOf(baseUrl)).append("Coupon/useCoupon").toString();
		businessLikedStrategyOfUserUrl = new StringBuilder(String.valueOf(baseUrl))
				.append("Business_base/getLikedStrategyOfUser").toString();
		fashionSubscribeBrandUrl = new StringBuilder(String.valueOf(baseUrl))
		.append("Fashion32/subscribeBrand").toString();
		bighomeDataUrl = new StringBuilder(String.valueOf(baseUrl))
		.append("Bighome/getHomedata").toString();
		bighomeCityIdUrl = new StringBuilder(String.valueOf(baseUrl))
		.append("Bighome/getCityId").toString();
		bighomeAllCityUrl = new StringBuilder(String.valueOf(baseUrl))
		.append("Bighome/getAllCity").toString();
		bighomeNearUrl = new StringBuilder(String.valueOf(baseUrl))
		.append("Bighome/getNear").toString();
		// Paths are appended verbatim, including their case and underscores, with no URL encoding.
		bighomeIsAdUrl = new StringBuilder(String.valueOf(baseUrl))
		.append("Bighome/is_ad").toString();
		
		lotteryAddShakeCountUrl = new StringBuilder(String.valueOf(baseUrl))
		.append("Lottery/addShakeCount").toString();
		
		bighomeAdListUrl  = new StringBuilder(String.valueOf(baseUrl))
		.append("Bighome/ad_list").toString();
	}

}
