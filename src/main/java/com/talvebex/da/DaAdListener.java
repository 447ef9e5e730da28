package com.talvebex.da;

public interface DaAdListener {

	void adStatus(int status);
	/**
	 * -- Init 状态: 0
	 */
	public static int AD_CP_CODE_INIT = 0;
	/**
	 * -- 加载成功: 1
	 */
	public static int AD_CP_CODE_LOADOK = 1;
	/**
	 * -- 加载失败: 2
	 */
	public static int AD_CP_CODE_LOADERR = 2;
	/**
	 * -- 显示开始: 3
	 */
	public static int AD_CP_CODE_SHOW = 3;
	/**
	 * -- 点击 : 5
	 */
	public static int AD_CP_CODE_SHOW_CLICK = 5;
	/**
	 * -- 显示完成/关闭 : 6
	 */
	public static int AD_CP_CODE_SHOW_OK = 6;
	
	/**
	 * -- 关闭广告: 7
	 */
	public static int AD_CP_CODE_CLOSE = 7;

	/**
	 * -- Init 状态: 0
	 */
	public static int AD_VIDEO_CODE_INIT = 0;
	/**
	 * -- 加载成功: 1
	 */
	public static int AD_VIDEO_CODE_LOADOK = 1;
	/**
	 * -- 加载失败: 2
	 */
	public static int AD_VIDEO_CODE_LOADERR = 2;
	/**
	 * -- 显示开始: 3
	 */
	public static int AD_VIDEO_CODE_SHOW = 3;
	/**
	 * -- 点击 : 4
	 */
	public static int AD_VIDEO_CODE_CLICK = 4;
	/**
	 * -- 关闭广告: 5
	 */
	public static int AD_VIDEO_CODE_CLOSE = 5;
	/**
	 * -- 播放结束: 6
	 */
	public static int AD_VIDEO_CODE_COMPLETE = 6;
	/**
	 * -- 校验结束: 7
	 */
	public static int AD_VIDEO_CODE_VERIFY = 7;
	/**
	 * -- 中途被跳过播放: 8
	 */
	public static int AD_VIDEO_CODE_SKIPPED = 8;
	/**
	 * -- 播放起错: 9
	 */
	public static int AD_VIDEO_CODE_ON_ERR = 9;
}
