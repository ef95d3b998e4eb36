/*
 * Holds process-wide state in mutable static fields and fixed int codes grouped by category. The
 * server addresses, the verification code and the display and camera values can change at run
 * time. The login and room flags are written by ConnectSocketTask after a login and by the socket
 * reader when the room closes. The constants sit in separate numeric blocks: categories in the
 * thousands, 9999 on its own, and device and service codes below 1000. No two codes in the file
 * are equal.
 */
package cn.com.torvania.value;

public class GreatValue {

	/**
	 * Read by ConnectSocketTask each time it builds a SocketClient, so a new value takes effect on
	 * the next connect only.
	 */
	public static String SOCKET_SERVER_IP = "";
	public static int SOCKET_SERVER_PORT = 9000;
	public static String HTTP_SERVER_IP = "";
	/**
	 * Held as text, unlike the int socket port, and passed as is to HttpSendServer.
	 */
	public static String HTTP_SERVER_PORT = "4666";
	/**
	 * Sent by ConnectSocketTask as the login code.
	 */
	public static String VERIFICATION_CODE = "";

	public static String KTV_DB = "/torvania.db";

	public static int SELECTED_SONG_COUNT = 0;

	/**
	 * These settings are held as text, not as numbers or booleans.
	 */
	public static String MIC_NUM = "50";
	public static String MUSIC_NUM = "50";
	public static String TONE_NUM = "0";

	public static String IS_MUTE = "false";
	public static String IS_TRACK = "false";
	public static String IS_PLAY = "false";

	/**
	 * Set true by ConnectSocketTask on a successful login and false by the socket reader on a
	 * room-close message.
	 */
	public static boolean LOGIN_STATE = false;

	/**
	 * The socket reader sets this back to false when the room closes.
	 */
	public static boolean IS_RELOGIN = false;
	// 是否需要重新登录

	public static int DISPLAY_WIDTH = 0;
	public static int DISPLAY_HEIGHT = 0;

	public static int CAMERA_FACING_TYPE = 0;// 0 后置 1 前置

	/**
	 * Only "OPEN" and "CLOSE" are written in the code shown, compared as exact strings.
	 */
	public static String ROOM_STATE = "OPEN";// 默认房间打开
												// CLOSE 表示房间关闭

	// 歌手分类
	public static final int SINGER_CHINESE_MAN = 1001;
	public static final int SINGER_CHINESE_WOMAN = 1002;
	public static final int SINGER_CHINESE_GROUP = 1003;
	public static final int SINGER_JPKOR = 1004;
	public static final int SINGER_EUROPE = 1005;
	public static final int SINGER_FOREIGN = 1006;
	public static final int SINGER_HOT = 1007;
	public static final int SINGER_ALL = 1008;

	// 主题分类
	public static final int THEME_DJ = 2001;
	public static final int THEME_DANCE = 2002;
	public static final int THEME_ARMY = 2003;
	public static final int THEME_DUET = 2004;
	public static final int THEME_CLASSIC = 2005;
	public static final int THEME_CHILDREN = 2006;
	public static final int THEME_BLESS = 2007;
	public static final int THEME_FOLK = 2008;

	// 排行榜 TOPSONG
	public static final int TOPSONG_CHINESE = 3001;
	public static final int TOPSONG_CANTONESE = 3002;
	public static final int TOPSONG_MINNAN = 3003;
	public static final int TOPSONG_ENGLISH = 3004;
	public static final int TOPSONG_JAPAN = 3005;
	public static final int TOPSONG_KOR = 3006;
	public static final int TOPSONG_OTHER = 3007;
	public static final int TOPSONG_ALL = 3008;

	/**
	 * 4001 本月新歌 4002 本季新歌 4003 本年新歌
	 */
	public static final int NEWSONG_MONTH = 4001;
	public static final int NEWSONG_SEASON = 4002;
	public static final int NEWSONG_YEAR = 4003;

	public static final int SONG_NAME = 9999;

	// 服务员相关信息
	/**
	 * 100 服务员 101 公关经理 102 音响工程师 103 打扫卫生 104 值班经理 108 结账
	 */
	public static final int CALL_ATTENDANT = 100;
	public static final int CALL_PR_MANAGER = 101;
	public static final int CALL_ACOUSTICS_ENGINEER = 102;
	public static final int CALL_CLEANER = 103;
	public static final int CALL_DUTY_MANAGER = 104;

	public static final int CALL_PAY_MONEY = 108;

	// 音量控制
	public static final int MUSIC_VOLUME_UP = 140;
	public static final int MUSIC_VOLUME_DOWN = 141;
	public static final int MICROPHONE_VOLUME_UP = 142;
	public static final int MICROPHONE_VOLUME_DOWN = 143;
	public static final int TUNE_UP = 144;
	public static final int TUNE_DOWN = 145;
	public static final int TUNE_ORIGINAL = 146;
	public static final int REVERBERATION_DOWN = 147;
	public static final int REVERBERATION_UP = 148;

	// 点歌
	public static final int SONG_NEXT = 120;
	public static final int SONG_REPLAY = 121;
	public static final int SONG_PREVIOUS = 122;
	public static final int SONG_ACCOMPANY_ORIGINAL = 123;
	public static final int SONG_PLAY_PAUSE = 124;
	public static final int SONG_MUTE = 125;
	public static final int SONG_ENJOYMENT = 127;

	// 音效

	/**
	 * 标准 170 剧院 171 专业 172 魔幻 173
	 */
	public static final int AUDIO_EFFECT_STANDARD = 170;
	public static final int AUDIO_EFFECT_THEATER = 171;
	public static final int AUDIO_EFFECT_PROFESSIONAL = 172;
	public static final int AUDIO_EFFECT_MAGIC = 173;

	// 环境音效
	/**
	 * 关 180 会场 181 机场 182 高速公路 183 火车站 184
	 */
	public static final int ENVIRONMENT_AUDIO_CLOSE = 180;
	public static final int ENVIRONMENT_AUDIO_MEETING = 181;
	public static final int ENVIRONMENT_AUDIO_AIRPORT = 182;
	public static final int ENVIRONMENT_AUDIO_ROAD = 183;
	public static final int ENVIRONMENT_AUDIO_STATION = 184;

	// 气氛音效
	/**
	 * 鼓掌 160 喝彩 161 欢呼 162 口哨 163
	 */
	public static final int ATMOSPHERE_APPLAUSE = 160;
	public static final int ATMOSPHERE_CHEER = 161;
	public static final int ATMOSPHERE_OUTCRY = 162;
	public static final int ATMOSPHERE_WHISTLE = 163;

	// 灯光相关
	/**
	 * 关 190 标准 191 背景 192 舞台 193 闪烁 194
	 */
	public static final int LIGHT_CLOSE = 190;
	public static final int LIGHT_STANDARD = 191;
	public static final int LIGHT_BACKGROUND = 192;
	public static final int LIGHT_STAGE = 193;
	public static final int LIGHT_SCINTILLATION = 194;

	// 空调相关
	/**
	 * 强 420 中 421 弱 422
	 */
	public static final int AIR_CONDITION_STRONG = 420;
	public static final int AIR_CONDITION_MID = 421;
	public static final int AIR_CONDITION_WEAK = 422;
	public static final int DISCHARGE_AIR_FUNCTION = 440;
}
