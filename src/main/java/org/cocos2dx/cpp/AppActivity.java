/*
 * Hosts the game: onCreate covers the screen with a black launch image, wires the share callback
 * to a wait view and the log, then initialises NativeProxy and the WeldeTec singleton. Every
 * lifecycle callback forwards to WeldeTec after the super call, and onResume also registers this
 * activity as current before resume. removeLaunchImage may be called from any thread because the
 * removal is posted to the UI thread.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sdk.share.DoShare;
import com.weldetec.R;
import com.weldetec.log.DoLog;
import com.weldetec.proxy.DoInitConfigure;
import com.weldetec.proxy.WeldeTec;

import org.cocos2dx.cpp.platform.NativeProxy;
import org.cocos2dx.cpp.util.WaitView;

/**
 * The game's Activity: shows the launch image until the game removes it and forwards its
 * lifecycle to WeldeTec. The game's native side calls the rest.
 */
public class AppActivity extends Activity {

	private ImageView mLaunchImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//启动图
		mLaunchImage = new ImageView(this);
		mLaunchImage.setImageResource(R.drawable.icon);
		mLaunchImage.setScaleType(ImageView.ScaleType.CENTER);
		mLaunchImage.setBackgroundColor(Color.BLACK);
		// Added at full screen over the content, so it hides the game surface until
		// removeLaunchImage runs.
		addContentView(mLaunchImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		//分享回调：分享中显示等待框，结果写入日志（接收结果的 native 端不在此处）
		final WaitView waitView = new WaitView(this);
		DoShare.setCallShareCallback(new DoShare.ShareCallback() {
			@Override
			public void onShowWaitView(final boolean pIsShow) {
				// Posted to the UI thread so the wait view is changed correctly whichever thread
				// the share code calls from.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (pIsShow) {
							waitView.show();
						} else {
							waitView.remove();
						}
					}
				});
			}

			@Override
			public void onShareCallback(int pPlatform, boolean pResult) {
				DoLog.i("share platform = " + pPlatform + ", result = " + pResult);
			}
		});

		// NativeProxy gets this activity first, then WeldeTec is created with a configuration
		// built on it.
		NativeProxy.init(this);
		WeldeTec.getInstance().create(new DoInitConfigure(this));
	}

	/**
	 * Takes the launch image away on the UI thread; later calls do nothing.
	 */
	public void removeLaunchImage() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The parent is cast to ViewGroup because addContentView placed the image inside
				// one.
				if (mLaunchImage != null) {
					((ViewGroup) mLaunchImage.getParent()).removeView(mLaunchImage);
					mLaunchImage = null;
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		WeldeTec.getInstance().start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		WeldeTec.getInstance().restart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered before resume so WeldeTec's resume handling sees this activity as current.
		WeldeTec.getInstance().setCurrentActivity(this);
		WeldeTec.getInstance().resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		WeldeTec.getInstance().pause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		WeldeTec.getInstance().stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		WeldeTec.getInstance().destroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		WeldeTec.getInstance().activityResult(requestCode, resultCode, data);
		// Both WeldeTec and the share module receive every result; neither consumes it for the
		// other.
		DoShare.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		WeldeTec.getInstance().newIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		WeldeTec.getInstance().configurationChanged(newConfig);
	}
}
