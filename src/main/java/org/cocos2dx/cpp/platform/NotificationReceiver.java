/*
 * Receives the alarm broadcasts scheduled by NativeProxy.addNotification and turns their extras
 * (class, title, msg, icon, id) into a status-bar notification. A tap on the notification opens
 * the activity class named in the class extra. The id extra becomes the notification ID, so a
 * later alarm with the same ID replaces the notification already shown.
 */
package org.cocos2dx.cpp.platform;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.weldetec.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;

@SuppressLint("NewApi")
public class NotificationReceiver extends BroadcastReceiver {

	/**
	 * Posts only when AppActivity is not the top activity of the game in front. While the game is in
	 * front, the alarm passes with nothing shown.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		
		ComponentName componentName = new ComponentName(context, AppActivity.class);
		
	  	/*通知栏*/
		String className = componentName.getClassName();
		// The class compared is always AppActivity, not the class named in the extra.
		final boolean isRun = isActivityRunning(context,className );
		if (!isRun)
		{
		
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			          
			Notification.Builder builder = new Notification.Builder(context);
						
	        
			try {
				// If the class extra names no loadable class, ClassNotFoundException is caught and
				// no notification is posted.
				Intent pIntent = new Intent(context,
						Class.forName(intent.getStringExtra("class")));
				pIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				// Request code 0 with FLAG_UPDATE_CURRENT means all these notifications share one
				// content PendingIntent, and each post refreshes its intent.
				PendingIntent contentIndent = PendingIntent.getActivity(context, 0, pIntent,  PendingIntent.FLAG_UPDATE_CURRENT);
							
		        builder.setContentIntent(contentIndent);           
		        builder.setSmallIcon(intent.getIntExtra("icon", R.drawable.icon));  //右下角的
		        builder.setTicker(intent.getStringExtra("title"));            //在屏幕叫闪现然后消失
		        builder.setDefaults(Notification.DEFAULT_ALL);            //使用的默认值，声音，棉震动，闪光灯
		        builder.setWhen(System.currentTimeMillis());    //设置显示时间
		        builder.setAutoCancel(true);                    //点击完后消失
		        builder.setContentTitle(intent.getStringExtra("title"));                  //设置大标题
		        builder.setContentText(intent.getStringExtra("msg"));          //设置描述

				 Notification notification = builder.build();
				 
				 // Falls back to ID 1 when the extra is absent.
				 notificationManager.notify(intent.getIntExtra("id", 1),  notification);

				GregorianCalendar calendar = new GregorianCalendar();

				calendar.setTimeInMillis(System.currentTimeMillis());
				Log.e("WuXia",
						String.format("OK:%d    %d-%d-%d  %d:%d:%d",
								intent.getIntExtra("id", 1),
								calendar.get(Calendar.YEAR),
								calendar.get(Calendar.MONTH) + 1,
								calendar.get(Calendar.DAY_OF_MONTH),
								calendar.get(Calendar.HOUR_OF_DAY),
								calendar.get(Calendar.MINUTE),
								calendar.get(Calendar.SECOND)));
				
				
				
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * The top activity of the most recent task is compared, and counts only while this process is
	 * in front: after Home the game's own task still has it on top.
	 */
	public static boolean isActivityRunning(Context mContext,
			String activityClassName) {
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningTasks(1) returns at most one task, the most recent.
		List<ActivityManager.RunningTaskInfo> info = activityManager
				.getRunningTasks(1);
		if (info != null && info.size() > 0) {
			ComponentName component = info.get(0).topActivity;
			if (activityClassName.equals(component.getClassName())) {
				// getMyMemoryState fills process with this process's own state, whose importance
				// shows whether it is in the foreground.
				ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
				ActivityManager.getMyMemoryState(process);
				return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}

		return false;
	}

}
