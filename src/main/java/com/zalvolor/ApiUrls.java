/*
 * Collects the server addresses the app calls as public static strings, each built by string
 * concatenation when the class is first initialized. A site host feeds the site and logo
 * addresses. A separate base address ending in a slash prefixes every endpoint, so each endpoint
 * value is that base followed by a controller segment such as newapp, User, Circle or Live and
 * then an action name. The fields are not final, so any code can reassign them, but derived values
 * are computed once in declaration order and do not follow later changes.
 */
package com.zalvolor;

/**
 * Every field is a mutable static read directly by callers, with no accessor in between. Several
 * fields carry the same path and so resolve to identical strings: editPwdUrl and userChangePwdUrl
 * both end in User/editpwd, liveRankingBusinessUrl and liveBusinessRankingUrl both end in
 * Live/rankingbusiness, and newsFeedPraiseListUrl and userNewsFeedPraiseListUrl both end in
 * User/newsfeedpraiselist. Each is a separate field, so changing one leaves its twin unchanged,
 * and an edit to a shared path has to be made in both places.
 */
public class ApiUrls {

    public static String host = "www.citynews.example";
    public static String siteUrl = "http://" + host;
    /**
     * The path begins with a slash because host has none at its end, so scheme, host and
     * /Public/Images/logo.jpg join with exactly one slash between host and path. Like siteUrl, it
     * is fixed at class initialization and does not track later changes to host.
     */
    public static String logoImageUrl = "http://" + host
            + "/Public/Images/logo.jpg";
    /**
     * Every endpoint below is apiBaseUrl plus a relative path with no leading slash, so the
     * trailing slash here is the only separator. Without it the version segment would run into the
     * controller name, with api33 and newapp merging into a single segment. Java initializes
     * static fields in textual order and rejects a forward reference by simple name, so any field
     * that uses apiBaseUrl must stay below this line. Reassigning apiBaseUrl at runtime does not
     * rebuild the endpoint strings, which already hold the old prefix, and AppConstants copies
     * this value when that class initializes.
     */
    public static String apiBaseUrl = "http://api.citynews.example/api33/";
    

	/** 获取新闻列表*/
    public static String newsListBySortUrl = apiBaseUrl + "newapp/getNewsListBySort";
    /** 获取频道  */
    public static String menuListUrl = apiBaseUrl + "newapp/getMenuList";
    /** 获取顶部轮换新闻  */
    public static String topNewsUrl =  apiBaseUrl + "newapp/getTopNews";
    /**新闻页获取每日一篇事件与新闻*/
    public static String newsListUrl = apiBaseUrl + "newapp/getNewsList";
    /**获取详细新闻*/
    public static String newsContentUrl = apiBaseUrl + "newapp/getNewsContent";
    /** 根据日期获取一年中的一天  */
    public static String dayNameUrl =  apiBaseUrl + "newapp/getDayName";
    /**
     * Resolves to apiBaseUrl followed by newapp/getAlbum, sharing the newapp controller segment
     * with the news endpoints around it; no other field in this class is derived from it.
     */
    public static String albumUrl =  apiBaseUrl + "newapp/getAlbum";
    /**
     * Also under newapp, but the action is blogView in camel case, unlike the get-prefixed names
     * around it; this class applies no case normalization, so the string is used exactly as
     * written.
     */
    public static String blogViewUrl =  apiBaseUrl + "newapp/blogView";
    /**生活新闻列表*/
    public static String lifeNewsListUrl =  apiBaseUrl + "newapp/getLifeNewsList";
    /**行业分页列表*/
    public static String bcNewsListUrl =  apiBaseUrl + "newapp/getBcNewsList";
    /** 新闻页获取今天历史事件  */
    public static String toDayNameUrl =  apiBaseUrl + "newapp/getToDayName";
    /** 根据新闻id获得对应tag新闻  */
    public static String tagNewsListUrl =  apiBaseUrl + "newapp/getTagNewsList";
    /** 获取更多列表  */
    public static String moreListUrl =  apiBaseUrl + "newapp/getMoreList";
    /** 根据关键词检索获得对应的新闻列表  */
    public static String SEARCH =  apiBaseUrl + "newapp/getSearchList";
    
    
	
    /** 获得每日一博列表  */
    public static String blogDailyListUrl =  apiBaseUrl + "Blog/dailylist";
    /** 获得每日一博内容  */
    public static String blogInfoUrl =  apiBaseUrl + "Blog/info";
    /**获活动*/
    public static String activityInfoUrl = apiBaseUrl +"Activity/activityinfo";
    /**每日一博banner*/
    public static String blogDailyBannerUrl = apiBaseUrl +"Blog/dailybanner";
    /**发布评论*/
    public static String blogCommentUrl = apiBaseUrl +"Blog/comment";
    /**获得评论列表*/
    public static String blogCommentListUrl = apiBaseUrl +"Blog/commentlist";
    /**点赞*/
    public static String blogLikeUrl = apiBaseUrl +"Blog/like";
    /**上传音频文件*/
    public static String radioUploadUrl = apiBaseUrl +"Uploadfile/radioupload";
    /**上传图片*/
    public static String imgUploadUrl = apiBaseUrl +"Uploadfile/imgupload";
    /**每日一博点赞*/
    public static String blogPraiseUrl = apiBaseUrl +"Blog/praise";
    
    /**登录*/
    public static String userLoginUrl = apiBaseUrl +"User/login";
    
    /**获取验证码*/
    public static String userGetCodeUrl = apiBaseUrl +"User/getcode";
    /**注册 */
    public static String userRegisterUrl = apiBaseUrl +"User/register";
    /**用户头像提交*/
    public static String userHeadImgUrl = apiBaseUrl +"User/headimg";
    
    /**获取个人中心资料*/
    public static String userCenterUrl = apiBaseUrl +"User/usercenter";
    /**发送好友通知 */
    public static String sendFriendNoticeUrl = apiBaseUrl +"User/sendfriendnotice";
    /**系统推荐好友列表*/
    public static String recommendUserUrl = apiBaseUrl +"User/recommenduser";
    /**朋友圈权限修改*/
    public static String editNewsFeedPowerUrl = apiBaseUrl +"User/editnewsfeedpower";
    /**获取成员朋友圈权限*/
    public static String getNewsFeedSimpleUrl = apiBaseUrl +"User/getnewsfeedsimple";
    /**修改用户资料*/
    public static String editUserInfoUrl = apiBaseUrl +"User/edituserinfo";
    /**检测用户信息*/
    public static String checkUserInfoUrl = apiBaseUrl +"User/checkuserinfo";
    /**获得我的消息列表*/
    public static String getMessageUrl = apiBaseUrl +"User/getmessage";
    /**发送消息*/
    public static String userSendMessageUrl = apiBaseUrl +"User/usersendmessage";
    /**通讯录中的好友*/
    public static String userPhoneFriendsUrl = apiBaseUrl +"User/userphonefrends";
    /**加好友*/
    public static String addFriendUrl = apiBaseUrl +"User/addfriend";
    /**获得消息中心新通知数量*/
    public static String getNewMessageUrl = apiBaseUrl +"User/getnewmessage";
    /**获得好友列表*/
    public static String getUserFriendsUrl = apiBaseUrl +"User/getuserfriends";
    /**获取重点用户列表*/
    public static String getKeyUserListUrl = apiBaseUrl +"User/getkeyuserlist";
    /**删除好友*/
    public static String delFriendUrl = apiBaseUrl +"User/delfriend";
    /**用户点赞博客列表*/
    public static String userLikeBlogListUrl = apiBaseUrl +"User/userlikebloglist";
    /**用户修改密码*/
    public static String editPwdUrl = apiBaseUrl +"User/editpwd";
    /**我的博客评论列表*/
    public static String myBlogCommentListUrl = apiBaseUrl +"User/myblogcommentlist";
    /**朋友圈详情*/
    public static String getNewsFeedInfoUrl = apiBaseUrl +"User/getnewsfeedinfo";
    /**朋友圈点赞*/
    public static String newsFeedPraiseUrl = apiBaseUrl +"User/newsfeedpraise";
    /**removeFeed*/
    public static String delNewsFeedUrl = apiBaseUrl +"User/delnewsfeed";
    /**朋友圈点赞列表*/
    public static String newsFeedPraiseListUrl = apiBaseUrl +"User/newsfeedpraiselist";


    /**被评论我的*/
    public static String myTopicCommentListUrl = apiBaseUrl +"User/mytopiccommentlist";
    /**用户评论*/
    public static String userCommentUrl = apiBaseUrl +"User/comment";
    /**用户文章列表*/
    public static String userTopicListUrl = apiBaseUrl +"User/usertopiclist";
    /**评论*/
    public static String activityCommentUrl = apiBaseUrl +"Activity/comment";
  /**圈子文章列表*/
 public static String circleTopicListUrl = apiBaseUrl +"Circle/topiclist";
    
    /**按条件获取文章列表*/
    public static String topicListByConditionsUrl = apiBaseUrl +"Circle32/getTopicListByConditions";
    /**用户消息中心*/
    public static String userMessageCenterUrl = apiBaseUrl +"User/getusermessagecenter";
    /**加好友选择*/
    public static String optionFriendUrl = apiBaseUrl +"User/optionfriend";
    /**系统消息*/
    public static String userSysMessageUrl = apiBaseUrl +"User/getusersysmessage";
    /**评论消息*/
    public static String userCommentMessageUrl = apiBaseUrl +"User/getusercommentmessage";
    /**@消息*/
    public static String userAtMessageUrl = apiBaseUrl +"User/getuseratmessage";
    /*获取新被添加好友消息*/
    public static String getNewFriendsUrl = apiBaseUrl +"User/getnewfriends";
    /**获得通讯录中的非好友*/
    public static String userOtherFriendsUrl = apiBaseUrl +"User/userotherfrends";
    
    /**第三方登录检查*/
    public static String otherLoginCheckUrl = apiBaseUrl +"User/otherlogincheck";
    /**第三方登录*/
    public static String otherLoginUrl = apiBaseUrl +"User/otherlogin";
    /**第三方绑定手机号*/
    public static String userBindPhoneUrl = apiBaseUrl +"User/userbindphone";




    
    /*************圈子*************/ 
    
    
    
    
    /** 获取海报 */
    public static String posterListUrl = apiBaseUrl +"Circle32/getPosterList";
    /** 获取话题列表 */
    public static String subjectListUrl = apiBaseUrl +"Circle32/getSubjectList";
    /** 获取文章列表 */
    public static String topicListUrl = apiBaseUrl +"Circle32/getTopicList";
    /**圈子列表*/
    public static String circleListUrl = apiBaseUrl +"Circle/circlelist";
    /**人才列表*/
    public static String talentListUrl = apiBaseUrl +"User/talentlist";
    /**加入圈子*/
    public static String joinMemberUrl = apiBaseUrl +"Circle/joinmember";
    /**退出圈子*/
    public static String outCircleUrl = apiBaseUrl +"Circle/outcircle";
    /**圈子成员列表*/
    public static String circleUserListUrl = apiBaseUrl +"Circle/userlist";
    /**文章详情*/
    public static String topicInfoUrl = apiBaseUrl +"Circle/topicinfo";
    /**获取修改文章*/
    public static String getEditTopicUrl = apiBaseUrl +"Circle/getedittopic";
    /**保存修改文章*/
    public static String editTopicUrl = apiBaseUrl +"Circle/edittopic";
    /**圈子详情*/
    public static String circleInfoUrl = apiBaseUrl +"Circle/circleinfo";
    /**标签博客列表*/
    public static String tagBlogListUrl = apiBaseUrl +"Blog/tagbloglist";
    
    
    /**获取朋友圈列表*/
    public static String getNewsFeedUrl = apiBaseUrl +"User/getnewsfeed";
    /**朋友圈评论列表*/
    public static String newsFeedCommentListUrl = apiBaseUrl +"User/newsfeedcommentlist";
    /**评论列表*/
    public static String activityCommentListUrl = apiBaseUrl +"Activity/commentlist";
    /**点赞*/
    public static String circleLikeUrl = apiBaseUrl +"Circle/like";
    /**删除文章*/
    public static String delTopicUrl = apiBaseUrl +"Circle/deltopic";
    /**圈子评论*/
    public static String circleCommentUrl = apiBaseUrl +"Circle/comment";
    /**评论点赞*/
    public static String circlePraiseUrl = apiBaseUrl +"Circle/praise";
    /**评论点赞*/
    public static String activityCommentPraiseUrl = apiBaseUrl +"Activity/commentpraise";
    /**指定文章评论记录列表*/
    public static String circleCommentListUrl = apiBaseUrl +"Circle/commentlist";
    /**发表文章*/
    public static String submitTopicUrl = apiBaseUrl +"Circle/submittopic";
    /**发表朋友圈*/
    public static String writeNewsFeedUrl = apiBaseUrl +"user/writenewsfeed";
    
    
    /***商圈**/
    /**附近商圈*/
    public static String liveSearchNearUrl = apiBaseUrl +"Live/searchnear";
    /**商户排行*/
    public static String liveRankingBusinessUrl = apiBaseUrl +"Live/rankingbusiness";
    /**商品列表*/
    public static String liveGoodsListUrl = apiBaseUrl +"Live/goodslist";
    /**我的收藏*/
    public static String liveMyCollectUrl = apiBaseUrl +"Live/mycollect";
    /**最新优惠列表*/
    public static String liveNewDiscountListUrl = apiBaseUrl +"Live/newdiscountlist";
    /**商圈品牌*/
    public static String liveDistrictBrandUrl = apiBaseUrl +"Live/districtbrand";
    /**周热门商户*/
    public static String liveWeekBusinessUrl = apiBaseUrl +"Live/weekbusiness";
    /**商圈home页*/
    public static String liveHomeUrl = apiBaseUrl +"Live/home";
    /**最新微观点*/
    public static String liveDateNewsFeedListUrl = apiBaseUrl +"Live/datenewsfeedlist";
    /**微观点详情*/
    public static String liveDateNewsFeedUrl = apiBaseUrl +"Live/datenewsfeed";
    /**每日一博分类*/
    public static String blogDailyCategoryUrl = apiBaseUrl +"Blog/dailycategory";
    /**商户排行*/
    public static String liveBusinessRankingUrl = apiBaseUrl +"Live/rankingbusiness";
    
    
    
    
    
/**美味*/
    public static String deliciousStrategysUrl = apiBaseUrl +"Delicious32/getDeliciousStrategys";
    
    
    /**版本升级*/
    public static String checkUpdateUrl = apiBaseUrl +"Api/checkupdate";
    /**用户备份*/
    public static String userBackupUrl = apiBaseUrl +"User/userbackup";
    /**上传token*/
    public static String androidTokenUrl = apiBaseUrl +"User/androidtoken";
    /**获取美食分类*/
    public static String liveFoodCategoryUrl = apiBaseUrl +"Live/getfoodcategory";
    /**行业分类信息*/
    public static String liveBusinessCategoryUrl = apiBaseUrl +"Live/getbusinesscategory";
    /**我喜欢的商户*/
    public static String liveMyLikeBusinessUrl = apiBaseUrl +"Live/mylikebusiness";
    /**新闻列表*/
    public static String liveNewsFeedUrl = apiBaseUrl +"Live/newsfeed";
    /**商家详情新闻列表*/
    public static String liveBusinessNewsFeedUrl = apiBaseUrl +"Live/businessnewsfeed";
    /**商圈详情*/
    public static String liveDistrictInfoUrl = apiBaseUrl +"Live/districtinfo";
    /**商家详情*/
    public static String liveBusinessInfoUrl = apiBaseUrl +"Live/businessinfo";
    /**商家预定*/
    public static String liveBookingUrl = apiBaseUrl +"Live/booking";
    /**商家商品*/
    public static String liveBusinessGoodsUrl = apiBaseUrl +"Live/businessgoods";
    
    /***时尚**/
    /**时尚攻略*/
    public static String fashionStrategyUrl = apiBaseUrl +"Fashion32/getStrategy";
    /**最新品牌动态*/
    public static String fashionNewestBrandNewsFeedUrl = apiBaseUrl +"Fashion32/getNewestBrandNewsFeed";
    /**品牌动态*/
    public static String fashionNewsFeedOfBrandUrl = apiBaseUrl +"Fashion32/getNewsFeedOfBrand";
    /**商品列表*/
    public static String fashionGoodsListUrl = apiBaseUrl +"Fashion32/getGoodsList";
    /**特价商店*/
    public static String fashionSpecialOfferingStoreUrl = apiBaseUrl +"Fashion32/getSpecialOfferingStore";
    /**攻略详情*/
    public static String fashionStrategyDetailUrl = apiBaseUrl +"Fashion32/getStrategyDetail";
    /**动态详情*/
    public static String fashionNewsFeedDetailUrl = apiBaseUrl +"Fashion32/getNewsFeedDetailById";
    /**商品详情*/
    public static String liveGoodsInfoUrl = apiBaseUrl +"Live/goodsinfo";
    /**商品详情*/
    public static String fashionGoodsDetailUrl = apiBaseUrl +"Fashion32/getGoodsDetail";
    /**商品收藏*/
    public static String liveProductCollectUrl = apiBaseUrl +"Live/productcollect";

    /**搜索*/
     public static String apiSearchUrl = apiBaseUrl +"Api/search";
     /**密码修改*/
     public static String userChangePwdUrl = apiBaseUrl +"User/editpwd";
     /**新鲜事通知*/
     public static String getNewsFeedMsgUrl = apiBaseUrl +"User/getnewsfeedmsg";
     /**朋友圈点赞列表*/
     public static String userNewsFeedPraiseListUrl = apiBaseUrl +"User/newsfeedpraiselist";
     /**活动报名*/
     public static String activitySignupUrl = apiBaseUrl +"Activity/signup";
     
     
     /**排队首页信息*/
     public static String queueStoreUrl = apiBaseUrl +"QueueInfo/getQueueStore";
     /**门店排队信息*/
     public static String queueInfoOfStoreUrl = apiBaseUrl +"QueueInfo/getQueueInfoOfStore";
     /**门店信息*/
     public static String queueStoreInfoUrl = apiBaseUrl +"QueueInfo/getStoreInfo";
     /**附近门店*/
     public static String queueStoresNearByUrl = apiBaseUrl +"QueueInfo/getStoresNearBy";
     /**用户最近排队信息*/
     public static String lastQueueInfoOfUserUrl = apiBaseUrl +"QueueInfo/getLastQueueInfoOfUser";
     /**排队号码*/
     public static String queueNumberUrl = apiBaseUrl +"QueueOrder/getQueueNumber";
     /**保存提醒信息*/
     public static String saveNotifyInfoUrl = apiBaseUrl +"QueueOrder/saveNotifyInfo";
     /**排队列表*/
     public static String queueOrderListUrl = apiBaseUrl +"QueueOrder/getQueueOrderList";
     /**排队详情*/
     public static String queueOrderDetailUrl = apiBaseUrl +"QueueOrder/getQueueOrderDetail";
     /**摇一摇*/
     public static String shakeInfoUrl = apiBaseUrl +"Lottery/getShakeInfo";
     /**摇一摇结果*/
     public static String shakeResultUrl = apiBaseUrl +"Lottery/getShakeResult";
     /**中奖名单*/
     public static String winnersUrl = apiBaseUrl +"Lottery/getWinners";
     /**检查时间限制*/
     public static String checkIsTimeLimitUrl = apiBaseUrl +"QueueInfo/checkIsTimeLimit";
     /**保存分享结果*/
     public static String saveShareResultUrl = apiBaseUrl +"Lottery/saveShareResult";
     /**获取美味条件*/
     public static String deliciousConditionsUrl = apiBaseUrl +"Delicious32/getDeliciousConditions";
     /**获取美味列表*/
     public static String deliciousStoreListUrl = apiBaseUrl +"Delicious32/getDeliciousStoreList";
     /**美味详情*/
     public static String deliciousStrategyDetailUrl = apiBaseUrl +"Delicious32/getStrategyDetail";
     /**美味点赞*/
     public static String likeStrategyUrl = apiBaseUrl +"Delicious32/likeStrategy";
     /**获取圈子标签*/
     public static String  circleTagsUrl= apiBaseUrl +"Circle32/getTags";
     /**获取过滤列表*/
     public static String  matchedSubjectListUrl= apiBaseUrl +"Circle32/getMatchedSubjectList";
     /**获取转转盘信息*/
     public static String  bigWheelInfoUrl= apiBaseUrl +"Lottery/getBigWheelInfo";
     /**获取我的优惠券列表*/
     public static String  myCouponUrl= apiBaseUrl +"Coupon/myCoupon";
     /**获取店铺信息*/
     public static String  storeByCouponUrl= apiBaseUrl +"Coupon/getStoreByCoupon";
     /**获取优惠券信息*/
     public static String  couponByIdUrl= apiBaseUrl +"Coupon/getCouponById";
     /**领取优惠卷*/
     public static String  couponUrl= apiBaseUrl +"Coupon/getCoupon";
     /**使用优惠卷*/
     public static String  useCouponUrl= apiBaseUrl +"Coupon/useCoupon";
     /**用户点赞的攻略*/
     public static String  likedStrategyOfUserUrl= apiBaseUrl +"Business_base/getLikedStrategyOfUser";
     /**关注品牌*/
     public static String  subscribeBrandUrl= apiBaseUrl +"Fashion32/subscribeBrand";
     /**首页数据*/
     public static String  bighomeDataUrl= apiBaseUrl +"Bighome/getHomedata";
     /**获取城市id*/
     public static String  cityIdUrl= apiBaseUrl +"Bighome/getCityId";
     /**获取所有城市*/
     public static String  allCityUrl= apiBaseUrl +"Bighome/getAllCity";
     /**获取附近列表*/
     public static String  bighomeNearUrl= apiBaseUrl +"Bighome/getNear";
     /**获取摇一摇广告位*/
     public static String  isAdUrl= apiBaseUrl +"Bighome/is_ad";
     /**增加摇一摇次数*/
     public static String  addShakeCountUrl= apiBaseUrl +"Lottery/addShakeCount";
     /**首页滑动广告*/
     public static String  adListUrl= apiBaseUrl +"Bighome/ad_list";

}
