package com.weldetec.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.weldetec.proxy.DoInitConfigure;
import com.weldetec.proxy.DoListener;

import java.util.Map;

/**
 * Channel-facing entry point for the app. Each lifecycle method is meant to be called from the
 * matching Activity callback, and setCurrentActivity from onResume so that listeners get a live
 * Activity. configurationChanged only arrives if the Manifest declares android:configChanges. The
 * set*Listener methods register the receivers for the INIT, LOGIN, EXIT, LOGOUT, PAY and
 * SWITCH_ACCOUNT results, reported with ResultStatus codes. isTryAcount returns a boxed Boolean.
 */
public interface DoBase {


	/**
	 * 初始化
	 *
	 * @param dodopal : 初始化配置
	 */
	void create(DoInitConfigure dodopal);

	/**
	 * surface旋转后触发此接口
	 * <p>
	 * 注意，如果Manifest中如果没有配置[android:configChanges]参数，Activity旋转后，onConfigurationChanged不会被触发。
	 */
	void configurationChanged(Configuration newConfig);
	
	/**
	 * Activity的onResume()状态下调用此方法
	 */
	void resume();
	
	/**
	 * Activity的onPause()状态下,调用此方法
	 */
	void pause();	
	
	/**
	 * Activity的onStart()状态下,调用此方法
	 */
	void start();
	
	/**
	 * Activit重新启动时,调用此方法。
	 */
	void restart();
	
	/**
	 * CP应用注销按钮点击后即彻底退出 ,如果非必要情况，不建议使用
	 */
	void exit();

	/**
	 * Activity的onStop()状态下,调用此方法
	 */
	void stop();	
	
	/**
	 * Activity被销毁,调用此方法
	 */
	void destroy();
	
	/**
	 * 为DoListener提供Activity
	 *在Activity的onResume方法中使用
	 */
	void setCurrentActivity(Activity act);
	
	/**
	 *在Activity的onActivityResult()方法中使用
	 */
	void activityResult(int requestCode, int resultCode, Intent data);

	/**
	 * @param intent
	 */
	void newIntent(Intent intent);
	
	/**
	 * 帐号绑定。
	 */
	void accountBind();

	
	/**
	 * 获取平台ID
	 * 
	 * @return
	 */
	String channel();
	
	/**
	 * 获取SDK的版本号
	 * 
	 * @return
	 */
	String version();
	
	/**
	 * 获得打包时的版本号
	 * 
	 * @return
	 */
	String getBuildVersion();
	
	/**
	 * 获取请求传入渠道或者广告
	 * 
	 * @return
	 */
	String ad();
	
	/**
	 * 平台是否存在试玩功能
	 * @return true 或 false
	 */
	Boolean isTryAcount();
	
	/**
	 * 传递扩展的参数信息。
	 * @param map
	 */
	void extendData(Map<String, String> map);
	
	/**
	 * 显示悬浮按钮
	 */
	void showFloatButton();
	
	/**
	 * 隐藏悬浮按钮
	 */
	void hideFloatButton();
	
	/**
	 * 显示接入渠道信息
	 */
	void showSdkInfo();
	
	/**
	 * 设置初始化监听。
	 * @param initListener
	 */
	void setInitListener(DoListener initListener);
	
	/**
	 * 设置登陆监听
	 */
	void setLoginListener(DoListener loginListener);

	/**
	 * 设置退出监听。
	 */
	void setExitListener(DoListener exitListener);
	
	/**
	 * 设置注销监听。
	 * 监听用户的注销动作，在注销完成后，如果app想有后续清理，可以接收此回调
	 * @param logoutListener
	 */
	void setLogoutListener(DoListener logoutListener);
	
	/**
	 * 设置支付监听。
	 * 在支付完成后，接收渠道结果。
	 * @param payListener
	 */
	void setPayListener(DoListener payListener);
	
	/**
	 * 设置帐号切换监听
	 * @param doListener
	 */
	void setSwitchAccountListener(DoListener doListener);

	/**
	 * 应用专用，BI埋点回调
	 * @param eventId
	 * @param params
	 */
	void onBiEvent(String eventId, Map<String, String> params);
}
