/*
 * Holds the endpoint strings the client posts to. BASE_URL is read once, when the class
 * initializes, from the system property collect.base.url, falling back to its default; NetManager
 * concatenates it with one of the relative paths below. The bases therefore end with a slash and
 * the paths start without one, so BASE_URL + LOGIN gives the base followed by app/casuser/login.
 * Some paths end in .do and others do not; each string is used verbatim. ONE_PAGE_NUMBER is a page
 * size kept as text, so it can go in as a string parameter value.
 */
package com.garteno.wenwanstyle.http;

/**
 * 存放Url
 */
public class Urls {
	/*-----------------------------------------------------------------------------------------------------------*/
	/*-----------------------------------------------网址配置列表------------------------------------------------*/
	/*-----------------------------------------------------------------------------------------------------------*/
	/** 分享网址 */
	public static final String MAIN_SHARE_URL = "http://app.collectibles.example/collect/app/download.html";
	/**
	 * A complete base with host, port and trailing slash, in the same form as BASE_URL. BASE_URL
	 * does not refer to it; sending NetManager's requests to this host means passing it through
	 * the collect.base.url system property.
	 */
	public static final String BEAT_URL = "http://203.0.113.28:8084/collect/";

	/** 测试环境网址 */
	public static final String ALPHA_URL = "http://203.0.113.72:8089/collect/";
	/**
	 * Same form as the other bases and, like them, reaches NetManager's requests only when
	 * supplied as the collect.base.url system property.
	 */
	public static final String ALPHA_URL_XIAOWEI = "http://10.58.150.140:8080/collect/";

	/*-----------------------------------------------------------------------------------------------------------*/
	/*-----------------------------------------------网址配置列表------------------------------------------------*/
	/*-----------------------------------------------------------------------------------------------------------*/

	/** 公共请求网址 */
	public static final String BASE_URL = System.getProperty("collect.base.url", "http://app.collectibles.example/collect/");

	/*---------------------------------以下是拼接网址，断网的时候检查网址拼接的标识---------------------------------*/

	/** 正式环境网址 */
	public static final String ZHENG_URL = "http://app.collectibles.example/collect/";

	/** 每页数目 */
	public static final String ONE_PAGE_NUMBER = "10";
	/** 用户登录 */
	public static final String LOGIN = "app/casuser/login";
	/** 用户注册 */
	public static final String REGISTER = "app/casuser/register";
	/** 忘记密码 */
	public static final String FORGETPASSWORD = "app/casuser/forgetPassword";
	/** 获取验证码 */
	public static final String SENDSMSCAPTCHA = "app/casuser/sendSMSCaptcha";
	/** 获取好友列表 */
	public static final String GETFRIENDSLIST = "app/friend/getFriendsList";
	/** 获取任意对象发送验证码 */
	public static final String SEND_ANY_SMS = "app/casuser/sendAnySMS";
	/** 获取附近对象信息 */
	public static final String GETPERSONINFO = "app/watchlist/getPersonInfo";
	/** 更新用户的位置信息 */
	public static final String UPDATELOCATIONINFO = "app/casuser/updateLocationInfo";

	/** 添加或取消关注 */
	public static final String ADDORCANELWATCH = "app/watchlist/addOrCanelWatch";
	/** 通过手机号码修改cas用户绑定的手机号码 */
	public static final String UPDATEUSERPHONE= "app/mine/updateUserPhone.do";
	/** 获取快报列表 */
	public static final String GETFASTREPORTLIST="app/fastreport/getFastreportList";
	/** 获取快报详情 */
	public static final String GETFASTREPORTDETAIL="app/fastreport/getFastreportDetail";
	/** 获取个人喜欢的好奇心列表 */
	public static final String GETCURIOCITYLIST="app/curiocity/getCuriocityList";
	/** 获取主题活动详情获取参与人列表 */
	public static final String GETSUBJECTBYID="app/activity/getSubjectById";
	/** 通过短信验证码修改密码 */
	public static final String UPDATECODE="app/casuser/sendSMSCaptchaForForgetPassword";
	/** 申请退款 */
	public static final String APPLYREFUND="app/userOrder/applyRefund.do";
	/** 全部退款 */
	public static final String AllAPPLYREFUND="app/userOrder/applyRefundWhole";
	/** 重新确定退款 */
	public static final String UPDATAREASON="app/userOrder/updateRefund.do";
	/** 获取退款原因列表 */
	public static final String TUIKUANREASON="app/userOrder/selectRefundCauseList";
	/** 轮播图 */
	public static final String GET_MAIN_BANNER = "app/tinmoo/getMainTinmooList";
	/** 秀的类型列表 */
	public static final String SHOW_TYPE_LIST = "app/showType/showTypeList";
	/** 秀列表 */
	public static final String SHOW_SHOWLIST = "app/show/showList";
	/** 秀上传图片，返回地址 */
	public static final String SHOP_ADD_PICTURE = "app/show/addPicture";
	/** 商品分类 */
	public static final String GET_GOODS_CLASSIFY = "app/goods/getGoodsClassify";
	/** 获取Classify对应的商品列表 */
	public static final String GET_GOODS_LIST_IN_CLASSIFY = "app/goods/getGoodsListInClassify";
	/** 获取官方商城列表 */
	public static final String GET_OFFICIAL_SHOPPING_MALL = "app/goods/getOfficialShoppingmallGoodsByParam";
	/** 我参与的分享列表 */
	public static final String MINESHOWSLIST="app/mine/mineShowsList.do";
	/** 获取秀详情 */
	public static final String SELECT_SHOW_DETAIL="app/show/selectShowDeatil";

	/** 收藏 */
	public static final String SAVE_COLLECT_INFO = "app/show/saveCollectInfo";
	/** 取消收藏 */
	public static final String CANCEL_COLLECT_INFO = "app/show/cancelCollectInfo";
	/** 点赞 */
	public static final String SAVE_SHOW_CLICK_LIKE = "app/show/saveShowClickLike";
	/** 取消点赞 */
	public static final String CANCEL_SHOW_CLICK_LIKE = "app/show/cancelShowClickLike";
	/** 评论 */
	public static final String SAVE_SHOW_COMMENT = "app/show/saveShowComment";
	/** 回复评论 */
	public static final String SAVE_REPLAY_SHOW_COMMENT = "app/show/saveReplayShowComment.do";
	/** 删除评论 */
	public static final String DELETE_SHOW_COMMENT = "app/show/deleteShowComment.do";
	/** 获取所有评论 */
	public static final String SELECT_ALL_SHOW_COMMENT_LIST = "app/show/selectAllCommentList";
	/** 举报 */
	public static final String J_U_B_A_O = "app/show/saveReport.do";
	/** 服务订单详情 */
	public static final String SERVICE_ORDER_INFO="app/userOrder/serviceOrderInfo";
	/** 服务订单取消 */
	public static final String CANCEL_ORDER="app/userOrder/cancelOrder.do";

	/** 是否有新的订单 */
	public static final String STORE_ORDER_UNDEAL_STORE_ORDER="app/storeOrder/unDealStoreOrder";

	/** 积分兑换花卉显示 */
	public static final String GET_FLOWER_TOTAL_AND_PRICE = "app/flower/getFlowerTotalAndPrice";
	/** 积分兑换花卉 */
	public static final String SAVE_GIVE_FLOWER = "app/show/saveGiveFlower.do";
	/** 排行榜列表 */
	public static final String RANK_GET_BANK_LIST = "app/rank/getRankList";

	/** 添加积分订单 */
	public static final String ADDINTEGRALORDER = "app/order/addIntegralOrder";
	/** 添加花卉秀订单 */
	public static final String ADDFLOWERORDER = "app/order/addFlowerOrder";

	/**
	 * 商家 待处理订单
	 */
	public static final String SELECT_STORE_INDEX="app/storeOrder/selectStoreIndex.do";
	/** 商家退款申请以处理列表 */
	public static final String SELECT_STORE_REFUND_INDEX="app/storeOrder/selectStoreRefundIndex";
	/** 同意退款 */
	public static final String AGREE_REFUND_ORDER="app/storeOrder/agreeRefundOrder.do";
	/** 拒绝退款 */
	public static final String REFUSE_REFUND_ORDER="app/storeOrder/refuseRefundOrder.do";
	/** 修改价格 */
	public static final String UPDATE_ORDER_PRICE="app/storeOrder/updateOrderPrice.do";
	/** 发货 */
	public static final String SHOP_SEND_GOODS="app/storeOrder/sendGoods";
	/** 获取物流列表 */
	public static final String SELECT_EXPRESS_LIST="app/storeOrder/selectExpressList.do";

	/** 新增常用银行卡 */
	public static final String BAND_NEW_CARD="app/mine/bandCard.do";
	/** 普通图片上传 */
	public static final String COMMON_UP_IMG="app/mine/commonUpImg.do";
	/** 添加支付宝支付订单 并获取支付宝参数 */
	public static final String ZfbPay="app/pay/aliPaySign";
	/** 添加微信支付订单 并获取微信支付参数 */
	public static final String WeiXinPay="app/pay/weixinPaySign";
	/** 商品分享链接 */
	public static final String H5_GOODS_DETAIL_SHARE="app/h5/h5GoodsDetailShare";
	/** 讨论组秀 h5分享链接 */
	public static final String H5_SHOW_DETAIL_SHARE="app/h5/h5ShowDetailShare";


	/** 删除卡 */
	public static final String DELETE_CARD="app/mine/deleteCard";
	/** 获取购物车列表 */
	public static final String ShelfShopCart="app/cart/checkCartList";
	/** 删除购物车列表 */
	public static final String DeteleShopCart="app/cart/deleteCart";
	/** 修改购物车列表 */
	public static final String ModifyShopCart="app/cart/modifyCartNum";
	/** 添加购物车列表 */
	public static final String JOINCART="app/cart/joinCart";

	/** 显示所有秀列表 */
	public static final String SELECT_ALL_NOTE_LIST = "app/group/selectAllNoteList";
	/** 加入小组 */
	public static final String JOIN_IN_GROUP = "app/group/joinGroup";
	/** 退出小组 */
	public static final String SIGN_OUT_GROUP = "app/group/signOutGroup";
	/** 删除歪瓜裂枣 */
	public static final String DELETE_NOTE = "app/group/deleteNote";
	/** 用户发布归属组群列表 */
	public static final String USER_GROUP_LIST = "app/group/userGroupList";
	/** 添加/取消点赞功能 */
	public static final String ADD_GROUP_NOTE = "app/noteCommtent/addGroupNote";
	/** 获取组群秀所有评论 */
	public static final String SELECT_ALL_NOTE_COMMENT_LIST = "app/noteCommtent/selectAllNoteCommentList";
	/** 删除组群秀评论 */
	public static final String DELETE_NOTE_COMMENT = "app/noteCommtent/deleteNoteComment";
	/** 群秀详情 */
	public static final String SELECT_NOTE_DEATIL = "app/noteCommtent/selectNoteDeatil";
	/** 用户添加喜好列表 */
	public static final String ADD_USER_CUSTOM_TYPE = "app/user/addUserCustomtype";
	/** 用户移除喜好列表 */
	public static final String DEL_USER_CUSTOM_TYPE = "app/user/delUserCustomtype";
    /** 获取喜好列表 */
    public static final String GET_USER_CUSTOM_TYPE_LIST = "app/user/getUserCustomtypeList";

}
