/*
 * Builds every server endpoint address from one base address and stores each in a shared static
 * field, so the rest of the app reads ready-made strings instead of joining paths itself. The
 * single method setBaseUrl does all the work: it keeps the base itself, then gives each field the
 * base followed by a fixed relative path. The paths are grouped by server area, such as news,
 * blog, user, circle, live, fashion, queue, lottery, coupon and home data. Nothing here reads the
 * fields back, so the only order rule is that setBaseUrl runs before any code uses one of them. A
 * later call replaces every address with ones built on the new base.
 */
package com.zalvolor.api;

/**
 * Every field assigned here is a static inherited from com.zalvolor.ApiUrls. Qualified and
 * unqualified assignments therefore write the same shared field that the rest of the app reads.
 */
public final class ApiUrls extends com.zalvolor.ApiUrls {
	/**
	 * Sets the base and rebuilds all endpoint addresses from it. No separator is inserted, so
	 * baseUrl must end with the path separator: with "base/" the menu list becomes
	 * "base/newapp/getMenuList", while "base" would give "basenewapp/getMenuList". A null baseUrl
	 * is not rejected; string concatenation turns it into the text "null", so each field would
	 * then start with "null".
	 */
	public static void setBaseUrl(String baseUrl) {
		// The raw base is kept too, so other code can build addresses not listed here from the
		// same value.
		ApiUrls.apiBaseUrl = baseUrl;
		// The newapp group covers news lists, menus, content, albums and tag lists; each value is
		// a plain concatenation evaluated once here, not on each read.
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

		// This field keeps its upper-case name as declared in the parent; it is set exactly like
		// the others.
		ApiUrls.SEARCH = baseUrl + "newapp/getSearchList";

		// Blog, activity, upload and user account endpoints follow; from here the paths use short
		// lower-case action names under a controller segment.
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
		ApiUrls.sendFriendNoticeUrl = baseUrl + "User/sendfriendnotice";
		ApiUrls.recommendUserUrl = baseUrl + "User/recommenduser";
		ApiUrls.editNewsFeedPowerUrl = baseUrl + "User/editnewsfeedpower";
		ApiUrls.getNewsFeedSimpleUrl = baseUrl + "User/getnewsfeedsimple";
		ApiUrls.editUserInfoUrl = baseUrl + "User/edituserinfo";
		ApiUrls.checkUserInfoUrl = baseUrl + "User/checkuserinfo";
		ApiUrls.getMessageUrl = baseUrl + "User/getmessage";
		ApiUrls.userSendMessageUrl = baseUrl + "User/usersendmessage";
		ApiUrls.userPhoneFriendsUrl = baseUrl + "User/userphonefrends";
		ApiUrls.addFriendUrl = baseUrl + "User/addfriend";
		ApiUrls.getNewMessageUrl = baseUrl + "User/getnewmessage";
		ApiUrls.getUserFriendsUrl = baseUrl + "User/getuserfriends";
		ApiUrls.getKeyUserListUrl = baseUrl + "User/getkeyuserlist";
		ApiUrls.delFriendUrl = baseUrl + "User/delfriend";
		ApiUrls.userLikeBlogListUrl = baseUrl + "User/userlikebloglist";
		ApiUrls.editPwdUrl = baseUrl + "User/editpwd";
		ApiUrls.myBlogCommentListUrl = baseUrl + "User/myblogcommentlist";
		ApiUrls.getNewsFeedInfoUrl = baseUrl + "User/getnewsfeedinfo";
		ApiUrls.newsFeedPraiseUrl = baseUrl + "User/newsfeedpraise";
		ApiUrls.delNewsFeedUrl = baseUrl + "User/delnewsfeed";
		// The line break only splits the expression; the value is still the base plus one relative
		// path.
		ApiUrls.newsFeedPraiseListUrl = baseUrl
				+ "User/newsfeedpraiselist";
		ApiUrls.myTopicCommentListUrl = baseUrl
				+ "User/mytopiccommentlist";
		ApiUrls.userCommentUrl = baseUrl + "User/comment";
		ApiUrls.userTopicListUrl = baseUrl + "User/usertopiclist";
		ApiUrls.activityCommentUrl = baseUrl + "Activity/comment";
		ApiUrls.circleTopicListUrl = baseUrl + "Circle/topiclist";
		
		
		// Circle32 paths sit beside the Circle ones; both groups are built from the same base, so
		// switching the base moves them together.
		ApiUrls.topicListByConditionsUrl=baseUrl+"Circle32/getTopicListByConditions";
		ApiUrls.userMessageCenterUrl=baseUrl+"User/getusermessagecenter";
		
		ApiUrls.optionFriendUrl=baseUrl+"User/optionfriend";
		ApiUrls.userSysMessageUrl=baseUrl+"User/getusersysmessage";
		ApiUrls.userCommentMessageUrl=baseUrl+"User/getusercommentmessage";
		ApiUrls.userAtMessageUrl=baseUrl+"User/getuseratmessage";
		ApiUrls.getNewFriendsUrl=baseUrl+"User/getnewfriends";
		
		// Unqualified names resolve to the same inherited static fields as the ApiUrls-qualified
		// ones. String.valueOf on a String argument returns the text itself, or "null" for null,
		// so these StringBuilder chains give the same result as the plus form, including for a
		// null base.
		userOtherFriendsUrl = new StringBuilder(String.valueOf(baseUrl)).append("User/userotherfrends").toString();
		otherLoginCheckUrl = new StringBuilder(String.valueOf(baseUrl)).append("User/otherlogincheck").toString();
		otherLoginUrl = new StringBuilder(String.valueOf(baseUrl)).append("User/otherlogin").toString();
		userBindPhoneUrl = new StringBuilder(String.valueOf(baseUrl)).append("User/userbindphone").toString();
		
		
		
		posterListUrl=baseUrl+"Circle32/getPosterList";
		subjectListUrl=baseUrl+"Circle32/getSubjectList";
		topicListUrl=baseUrl+"Circle32/getTopicList";
		circleListUrl=baseUrl+"Circle/circlelist";
		talentListUrl=baseUrl+"User/talentlist";
		
		
		
		// Circle membership, topic and editing endpoints; getEditTopicUrl and editTopicUrl are
		// separate paths, one to fetch and one to submit.
		ApiUrls.joinMemberUrl = baseUrl + "Circle/joinmember";
		ApiUrls.outCircleUrl = baseUrl + "Circle/outcircle";
		ApiUrls.circleUserListUrl = baseUrl + "Circle/userlist";
		ApiUrls.topicInfoUrl = baseUrl + "Circle/topicinfo";
		
		ApiUrls.getEditTopicUrl = baseUrl + "Circle/getedittopic";
		ApiUrls.editTopicUrl = baseUrl + "Circle/edittopic";

		ApiUrls.circleInfoUrl = baseUrl + "Circle/circleinfo";

		ApiUrls.tagBlogListUrl = baseUrl + "Blog/tagbloglist";
		ApiUrls.getNewsFeedUrl = baseUrl + "User/getnewsfeed";
		ApiUrls.newsFeedCommentListUrl = baseUrl
				+ "User/newsfeedcommentlist";
		ApiUrls.activityCommentListUrl = baseUrl + "Activity/commentlist";
		ApiUrls.circleLikeUrl = baseUrl + "Circle/like";
		ApiUrls.delTopicUrl = baseUrl + "Circle/deltopic";
		ApiUrls.circleCommentUrl = baseUrl + "Circle/comment";
		ApiUrls.circlePraiseUrl = baseUrl + "Circle/praise";
		ApiUrls.activityCommentPraiseUrl = baseUrl + "Activity/commentpraise";
		ApiUrls.circleCommentListUrl = baseUrl + "Circle/commentlist";
		ApiUrls.submitTopicUrl = baseUrl + "Circle/submittopic";
		ApiUrls.writeNewsFeedUrl = baseUrl + "user/writenewsfeed";

		// Live group for nearby search, rankings, goods, collections, discounts, district brands
		// and dated feeds.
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
		
		// Same relative path as liveRankingBusinessUrl, so both fields hold equal strings after
		// this method.
		ApiUrls.liveBusinessRankingUrl = baseUrl + "Live/rankingbusiness";
		ApiUrls.deliciousStrategysUrl = baseUrl
				+ "Delicious32/getDeliciousStrategys";
		// Api controller endpoints: the update check here and search further down.
		ApiUrls.checkUpdateUrl = baseUrl + "Api/checkupdate";
		ApiUrls.userBackupUrl = baseUrl + "User/userbackup";
		ApiUrls.androidTokenUrl = baseUrl + "User/androidtoken";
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
		ApiUrls.fashionNewsFeedDetailUrl = baseUrl
				+ "Fashion32/getNewsFeedDetailById";
		ApiUrls.liveGoodsInfoUrl = baseUrl + "Live/goodsinfo";
		ApiUrls.fashionGoodsDetailUrl = baseUrl
				+ "Fashion32/getGoodsDetail";
		ApiUrls.liveProductCollectUrl = baseUrl + "Live/productcollect";
		ApiUrls.apiSearchUrl = baseUrl + "Api/search";
		// Same path as editPwdUrl, so the two fields hold equal strings; likewise
		// userNewsFeedPraiseListUrl below matches newsFeedPraiseListUrl.
		ApiUrls.userChangePwdUrl = baseUrl + "User/editpwd";
		ApiUrls.getNewsFeedMsgUrl = baseUrl + "User/getnewsfeedmsg";
		ApiUrls.userNewsFeedPraiseListUrl = baseUrl
				+ "User/newsfeedpraiselist";
		
		ApiUrls.activitySignupUrl = baseUrl + "Activity/signup";
		
		// Queue endpoints are split across two controllers: QueueInfo for store and status
		// lookups, QueueOrder for taking a number and listing orders.
		ApiUrls.queueStoreUrl = baseUrl + "QueueInfo/getQueueStore";
		ApiUrls.queueInfoOfStoreUrl = baseUrl + "QueueInfo/getQueueInfoOfStore";
		ApiUrls.queueStoreInfoUrl = baseUrl + "QueueInfo/getStoreInfo";
		ApiUrls.queueStoresNearByUrl = baseUrl + "QueueInfo/getStoresNearBy";
		ApiUrls.lastQueueInfoOfUserUrl = baseUrl + "QueueInfo/getLastQueueInfoOfUser";
		ApiUrls.queueNumberUrl = baseUrl + "QueueOrder/getQueueNumber";
		ApiUrls.saveNotifyInfoUrl = baseUrl + "QueueOrder/saveNotifyInfo";
		ApiUrls.queueOrderListUrl = baseUrl + "QueueOrder/getQueueOrderList";
		ApiUrls.queueOrderDetailUrl = baseUrl + "QueueOrder/getQueueOrderDetail";
		
		// Lottery endpoints for shake and winners; share saving, big wheel and shake-count paths
		// come later under the same controller.
		ApiUrls.shakeInfoUrl = baseUrl + "Lottery/getShakeInfo";
		ApiUrls.shakeResultUrl = baseUrl + "Lottery/getShakeResult";
		ApiUrls.winnersUrl = baseUrl + "Lottery/getWinners";
		
		ApiUrls.checkIsTimeLimitUrl = baseUrl + "QueueInfo/checkIsTimeLimit";
		
		ApiUrls.saveShareResultUrl = baseUrl + "Lottery/saveShareResult";
		
		// Delicious32 group for conditions, store list, strategy detail and liking a strategy;
		// deliciousStrategysUrl above uses the same controller.
		ApiUrls.deliciousConditionsUrl = baseUrl + "Delicious32/getDeliciousConditions";
		ApiUrls.deliciousStoreListUrl = baseUrl + "Delicious32/getDeliciousStoreList";
		ApiUrls.deliciousStrategyDetailUrl = baseUrl + "Delicious32/getStrategyDetail";
		ApiUrls.likeStrategyUrl = baseUrl + "Delicious32/likeStrategy";
		
		circleTagsUrl=baseUrl+"Circle32/getTags";
		matchedSubjectListUrl=baseUrl+"Circle32/getMatchedSubjectList";
		
		bigWheelInfoUrl=baseUrl+"Lottery/getBigWheelInfo";
		// Coupon endpoints for own coupons, stores by coupon, lookup by id, fetch and use.
		myCouponUrl = new StringBuilder(String.valueOf(baseUrl)).append("Coupon/myCoupon").toString();
		
		storeByCouponUrl = new StringBuilder(String.valueOf(baseUrl)).append("Coupon/getStoreByCoupon").toString();
		couponByIdUrl=new StringBuilder(String.valueOf(baseUrl)).append("Coupon/getCouponById").toString();
		
		couponUrl=new StringBuilder(String.valueOf(baseUrl)).append("Coupon/getCoupon").toString();
		useCouponUrl = new StringBuilder(String.valueOf(baseUrl)).append("Coupon/useCoupon").toString();
		// Business_base is a separate controller segment; the method still only prepends the base.
		likedStrategyOfUserUrl = new StringBuilder(String.valueOf(baseUrl))
				.append("Business_base/getLikedStrategyOfUser").toString();
		subscribeBrandUrl = new StringBuilder(String.valueOf(baseUrl))
		.append("Fashion32/subscribeBrand").toString();
		// Bighome group for home data, city lookup, all cities, nearby items and the advertising
		// endpoints isAdUrl and adListUrl.
		bighomeDataUrl = new StringBuilder(String.valueOf(baseUrl))
		.append("Bighome/getHomedata").toString();
		cityIdUrl = new StringBuilder(String.valueOf(baseUrl))
		.append("Bighome/getCityId").toString();
		allCityUrl = new StringBuilder(String.valueOf(baseUrl))
		.append("Bighome/getAllCity").toString();
		bighomeNearUrl = new StringBuilder(String.valueOf(baseUrl))
		.append("Bighome/getNear").toString();
		isAdUrl = new StringBuilder(String.valueOf(baseUrl))
		.append("Bighome/is_ad").toString();
		
		// Last assignments; once this method returns, every field set here is built on the given
		// base.
		addShakeCountUrl = new StringBuilder(String.valueOf(baseUrl))
		.append("Lottery/addShakeCount").toString();
		
		adListUrl  = new StringBuilder(String.valueOf(baseUrl))
		.append("Bighome/ad_list").toString();
	}

}
