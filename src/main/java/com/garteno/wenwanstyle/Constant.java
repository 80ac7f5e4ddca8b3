/*
 * Holds shared constants: keys for the chat features, chat type codes, short-video recording
 * limits and output paths, plus a static access token field.
 */
package com.garteno.wenwanstyle;

import com.garteno.wenwanstyle.utils.FileManager;

import java.util.UUID;

public class Constant {
	/** 新的朋友 */
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	/** 群聊 */
	public static final String GROUP_USERNAME = "item_groups";
	/** 聊天室 */
	public static final String CHAT_ROOM = "item_chatroom";

	// ---------------- 以下为 环信 会用到常量 -----------------------//
	public static final String EXTRA_USER_ID = "userId";
	/** 发送消息扩展字段，用来标识语音通话记录 */
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	/** 发送消息扩展字段，用来标识视频通话记录 */
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

	/** 消息类型:1为普通聊天 2为群聊 3为聊天室 */
	public static final String EXTRA_CHAT_TYPE = "chatType";
	/**
	 * Codes carried under the EXTRA_CHAT_TYPE key; 1, 2 and 3 match the single, group and
	 * chat-room types described above.
	 */
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	public static final int CHATTYPE_CHATROOM = 3;



	//------------------以下为小视频的一些常量存在----------------------------//
	/** 一次拍摄最长时间 */
	public static float DEFAULT_DURATION_LIMIT = 8;// 8秒
	/** 一次拍摄最短时间 */
	public static float DEFAULT_MIN_DURATION_LIMIT = 2;// 2秒
	/** 视频码率 */
	public static int DEFAULT_BITRATE = 2 * 1000 * 1000;//
	/** 视频保存的路径 */
	public static String VIDEOPATH;

	public static String THUMBPATH;

	static {
		// Runs once, when the class is loaded, so every user of these fields shares one video path
		// for the process; the thumbnail path is that path with .jpg appended.
		VIDEOPATH = FileManager.newOutgoingFilePath();
		THUMBPATH = VIDEOPATH + ".jpg";
	}

	/*** 随机字符串（去掉横线的UUID） */
	public static final String space = UUID.randomUUID().toString().replace("-", "");

	public static String accessToken;
}
