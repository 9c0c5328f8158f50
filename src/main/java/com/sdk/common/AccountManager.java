/*
 * Keeps a local list of saved accounts and runs every login and account query this SDK makes
 * against its server. Saved accounts are JSON strings joined by a one-character separator and
 * stored through CommonCfg; saveSPMember appends the newest account at the end, so readers treat
 * the last entry as the most recent login. Each network method builds a message with "data" and
 * "header", RSA-encrypts it with KEY_PUB_STRING, and puts an MD5 signature of the ciphertext in
 * the Game-Checksum header. It then sends the message through NetTaskUtils, decrypts the reply
 * with the same key and treats an "error" field of "200" as success. Successful logins write
 * token, id, name, password and type to CommonCfg, save the account locally, set the "isLogin"
 * cache entry and report through SDKCallBack. Listener-based calls use result 0 for success, 1 for
 * a server-side failure, 2 for a network or parse failure and 3 for a failure while building or
 * encrypting the request.
 */
package com.sdk.common;

import android.app.Activity;
import android.text.TextUtils;

import com.sdk.SDKAPI;
import com.sdk.SDKAPI2;
import com.sdk.base.SDKCallBack;
import com.sdk.base.VolleyListener;
import com.sdk.config.SDKConfig;
import com.sdk.model.login.beans.MemberBaseInfo;
import com.sdk.model.login.view.DoAutoDialog;
import com.sdk.utils.MD5;
import com.sdk.utils.NetTaskUtils;
import com.sdk.utils.RSAUtil;
import com.sdk.utils.ResourcesUtils;
import com.sdk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton. All state, including the saved-account format, the login start time and the progress
 * dialog, is shared by every caller of getInstance.
 */
public class AccountManager {

	// server public key, used both to encrypt requests and to decrypt responses
	public static String KEY_PUB_STRING = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDIYMeruGjt8VREeGaC2rGz5lLD\rRrViyx7YYKvRF+036b6CnyFuVyQvl0Q+rZPtA4LidMhbHKQz9C5EhtXdhrKwgqt0\rloWYnzYef7i6tvVoCowI1tHBuiTJruekDyCQwAwqAttEKt/FNGpKhMBjCAj9xIWL\reaC0xySsOY6JzDtokQIDAQAB";

	/**
	 * Created lazily by getInstance and never replaced afterwards.
	 */
	private static AccountManager mInstance = null;
	/**
	 * Set only when the singleton is first created, so an Activity passed to later getInstance
	 * calls is ignored and every method keeps using the first one.
	 */
	private static Activity mContext = null;
	// stored accounts are separated by the byte 0x01
	private byte[] separatorBytes = {1};
	/**
	 * String.split treats this as a regex, but the 0x01 control character has no regex meaning, so
	 * it matches itself literally.
	 */
	private String mUserInfoSP = new String(separatorBytes);
	
	/**
	 * Set at the start of tryLoginWithLocal and formalUserLogin and used for the elapsed time in
	 * their end logs. verifyToken reads it without setting it, so its elapsed value counts from
	 * the last login start, or from 0 when no login has run yet.
	 */
	private long loginBeginTime;
	/**
	 * The first call fixes mContext; a later call with a different Activity returns the same
	 * instance and keeps the original context.
	 */
	public static AccountManager getInstance(Activity context) {
		if (mInstance == null) {
			mInstance = new AccountManager();
			
			mContext = context;
		}
		return mInstance;
	}
	
	/**
	 * get sp saved users.
	 */
	public List<MemberBaseInfo> getSPMembers(String type) {
		// Returns null when nothing is stored, otherwise a list in stored order whose last element
		// is the account saved most recently.
		String allMember = CommonCfg.getMembers(mContext);
		List<MemberBaseInfo> memberList = null;
		if (allMember != null && !allMember.equals("")) {
			// Each piece is one account serialized as JSON with at least userName, passWord and
			// userType.
			String[] userinfos = allMember.split(mUserInfoSP);
			memberList = new ArrayList<MemberBaseInfo>();
			try {
				for (int i = 0; i < userinfos.length; i++) {
					// Each entry is read twice: as a JSONObject for filtering and as the raw
					// string given to MemberBaseInfo. Only name, password and type are then set
					// from the JSON here.
					JSONObject user = new JSONObject(userinfos[i]);
					MemberBaseInfo member=new MemberBaseInfo(userinfos[i]);
					// The filter depends on type. "guest" keeps only TRY entries and "normal"
					// keeps only NORMAL entries. Any other value, such as "all", keeps every entry
					// and sets the type only for NORMAL or TRY. For stored [TRY a, NORMAL b,
					// FACEBOOK c], "guest" gives [a], "normal" gives [b] and "all" gives [a, b,
					// c].
					if(type.equals("guest")){									//paixuan keguest leixing zhanghao
						if(user.opt("userType").equals(SDKContacts.USER_TYPE.TRY.name())){	
							member.setUserType(SDKContacts.USER_TYPE.TRY);
							member.setMemberName(user.optString("userName"));
							member.setPassword(user.optString("passWord"));
							memberList.add(member);
						}
					}else if(type.equals("normal")){
						if(user.opt("userType").equals(SDKContacts.USER_TYPE.NORMAL.name())){	
							member.setUserType(SDKContacts.USER_TYPE.NORMAL);
							member.setMemberName(user.optString("userName"));
							member.setPassword(user.optString("passWord"));
							memberList.add(member);
						}    
					}else{
						member.setMemberName(user.optString("userName"));
						member.setPassword(user.optString("passWord"));
						if(user.opt("userType").equals(SDKContacts.USER_TYPE.NORMAL.name())){	
							member.setUserType(SDKContacts.USER_TYPE.NORMAL);
						}else if(user.opt("userType").equals(SDKContacts.USER_TYPE.TRY.name())){
							member.setUserType(SDKContacts.USER_TYPE.TRY);
						}
						memberList.add(member);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return memberList;
	}

	/**
	 * Stores the account as the last entry of the saved account list,
	 * replacing an earlier entry with the same name and type.
	 */
	public void saveSPMember(String userName, String userPass, SDKContacts.USER_TYPE userType, String thirdId, String zalrilinId) {
		
		// Splitting an empty stored string gives a one-element array [""]. The empty element is
		// then replaced with the new account below, so the first save still yields exactly one
		// entry.
		String[] userlist = CommonCfg.getMembers(mContext).split(mUserInfoSP);
		StringBuffer buffer = new StringBuffer();
		String member;
		try {
			MemberBaseInfo baseInfo = new MemberBaseInfo(userName, userPass, thirdId, userType, zalrilinId);
			for (int i = 0; i < userlist.length; i++) {
				// On the first save, this slot now holds the new account. The check below then
				// skips it, and the append at the end adds it once.
				if (userlist[i].equals("")) {
					userlist[i] = baseInfo.toString();
				}
				JSONObject user = new JSONObject(userlist[i]);
				// Keeps every entry except one with the same name and the same type (type compared
				// ignoring case). Saving "bob" as NORMAL removes the old NORMAL "bob" but keeps a
				// TRY "bob".
				if (!(user.optString("userName").equals(userName) && user.optString("userType").equalsIgnoreCase(userType.name()))) {
					buffer.append(userlist[i]);
					buffer.append(mUserInfoSP);
				}
			}
			// The new account always goes last, which is what getLastUser, getLastUserType and
			// tryLogin rely on to find the most recent login.
			buffer.append(baseInfo.toString());
			buffer.append(mUserInfoSP);
			member = buffer.toString();
			// The separator is one character, so dropping the final character removes only the
			// trailing separator. [a, b] becomes "a<sep>b".
			if (member.endsWith(mUserInfoSP)) {
				member = buffer.substring(0, buffer
						.length() - 1);
			}
			CommonCfg.setMembers(mContext, "");
			CommonCfg.setMembers(mContext, member);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	}
	
	/**
	 * delete account.
	 * @param delUserName
	 */
	public void deleteAcount(String delUserName) {
		
		// Matching is by userName only, so an entry of any type with that name is removed.
		String allMember = CommonCfg.getMembers(mContext);
		if (allMember == null || allMember.equals("")) {
			return;
		}else{
			String[] userlist = allMember.split(mUserInfoSP);
			try {
				int i;
				boolean found = false;
				// Sized one shorter than the stored list; allMember is non-empty here, so the list
				// has at least one element.
				String[] newUserList = new String[userlist.length-1];
				for (i = 0; i < userlist.length; i++) {
					JSONObject user = new JSONObject(userlist[i]);
					if(user.optString("userName").equals(delUserName)){
						found = true;
						// The two copies join the parts before and after index i. For [a, b, c],
						// deleting b at i=1 copies a into slot 0 and then c into slot 1, giving
						// [a, c]. For the last index, the second copy has length 0.
						System.arraycopy(userlist,0,newUserList,0,i);
						System.arraycopy(userlist,i+1,newUserList,i,newUserList.length-i);
					}
				}
				// Storage is left untouched when no entry has that name.
				if (!found) {
					return;
				}
				StringBuffer buffer = new StringBuffer();
				for (i = 0; i < newUserList.length; i++) {
					buffer.append(newUserList[i]);
					buffer.append(mUserInfoSP);
				}
				String member = buffer.toString();
				// Removing the only stored account leaves an empty buffer, so "" is written and
				// later readers see no saved users.
				if (member.endsWith(mUserInfoSP)) {
					member = member.substring(0, buffer
							.length() - 1);
				}
				CommonCfg.setMembers(mContext, member);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	
	
	/**
	 * 
	 *<Br> METHOD SUMMARY: get the last login user and pass. 
	 *<p> RETURN    : null if no user is saved
	 */
	public MemberBaseInfo getLastUser(){
		
		// Built from the "all" list, so the newest saved account of any type is returned. Only
		// name, password and type are copied into the fresh object; its third-party id and
		// zalrilinId are not.
		MemberBaseInfo info = null;
		List<MemberBaseInfo> memberList = getSPMembers("all");
		if(memberList == null || memberList.size() == 0){
			
		}else{
			int size  = memberList.size();
			info = new MemberBaseInfo();
			info.setMemberName(memberList.get(size-1).getMemberName());
			info.setPassword(memberList.get(size-1).getPassword());
			info.setUserType(memberList.get(size-1).getUserType());
		}
		return info;
	}
	
	//ta fb huo google de youaiid huoqu yige shoudong denglu de youaiid
	public String ThirdGetZalrilinId(String thirdId) {
		
		// Returns "" when nothing is stored or nothing matches. The ids are compared ignoring
		// case, and if several entries match, the one saved latest wins because the loop keeps
		// overwriting.
		String zalrilinId = "";
		List<MemberBaseInfo> memberList = getSPMembers("all");
		if(memberList == null){
			
		}else{
			for (int i = 0; i < memberList.size(); i++) {
				if (memberList.get(i).getThirdId().equalsIgnoreCase(thirdId)) {
					zalrilinId = memberList.get(i).getZalrilinId();
				}
			}
		}
		return zalrilinId;
	}
	
	//shan chu dange youaiid dui ying de duo ge youaiid
	public void delThird(String zalrilinId) {
		
		// The list is read once, but each deleteAcount call rewrites storage. Deletion goes by
		// member name, so any other saved entry with that name is removed too.
		List<MemberBaseInfo> memberList = getSPMembers("all");
		if(memberList == null){
			
		}else{
			for (int i = 0; i < memberList.size(); i++) {
				if (memberList.get(i).getZalrilinId().equalsIgnoreCase(zalrilinId)) {
					String username = memberList.get(i).getMemberName();
					deleteAcount(username);
				}
			}
		}
	}
	
	/**
	 * 
	 *<Br> METHOD SUMMARY: get the last login user TYPE. 
	 *<p> RETURN    : null if no user is saved
	 */
	public String getLastUserType(){
		
		// Returns null when nothing is saved, otherwise the newest entry's type as text.
		List<MemberBaseInfo> memberList = getSPMembers("all");
		if (memberList == null || memberList.size() == 0) {
			return null;
		}
		int size = memberList.size();
		return memberList.get(size-1).getUserType().toString();
	}
	
	public void tryLogin(Activity context) {
		// The "guest" list contains only TRY entries, so hasLocal is true whenever the list is
		// non-empty, and lastGuest ends up as the name of the last saved guest.
		List<MemberBaseInfo> memberList = getSPMembers("guest");
		if (memberList != null) {
			boolean hasLocal = false;
			String lastGuest = null;
			for (MemberBaseInfo memberBaseInfo : memberList) {
				if (memberBaseInfo.getUserType().equals(SDKContacts.USER_TYPE.TRY)) {
					hasLocal = true;
					lastGuest = memberBaseInfo.getMemberName();
				}
			}
			// one login, with the guest saved last: the one played last
			if (!hasLocal) {
				// With no saved guest, an empty zalrilinId is sent.
				tryLoginWithLocal("", context);
			} else {
				// Guest accounts are saved with their server id as the name (see
				// tryLoginWithLocal), so this name is the id sent to the server.
				tryLoginWithLocal(lastGuest, context);
			}
		}else{
			tryLoginWithLocal("", context);
		}
	}
	
	//先判断有没有atoken，如果有，验证atoken；如果没有，用最后登录的账号登录
	public void autoLogin() {
		
		// A non-empty stored atoken is checked with verifyToken. If the server rejects it,
		// verifyToken clears the token and calls autoLogin again, which then takes the
		// saved-account branch.
		if(!CommonCfg.getAToken(mContext).equalsIgnoreCase("")){
			if(CommonCfg.getAToken(mContext) == ""){
				
			}else{
				verifyToken();
			}
		}else{
			MemberBaseInfo userinfo = getLastUser();
			if (userinfo == null) {
				
				// With no saved account, a guest login is started only when the init
				// configuration's autologin value is 1; otherwise nothing happens.
				if(Blackboard.getInstance().getInitConfigure().getAutologin() == 1){
					tryLoginWithLocal("", mContext);
				}
			}else {
				// Only NORMAL and TRY accounts are logged in automatically. A newest entry of a
				// third-party type starts no login here.
				if (userinfo.getUserType().equals(SDKContacts.USER_TYPE.NORMAL)) {
					showProgress(userinfo.getMemberName());
					AccountManager.getInstance(mContext).formalUserLogin(userinfo.getMemberName(), userinfo.getPassword());
				}else if (userinfo.getUserType().equals(SDKContacts.USER_TYPE.TRY)) {
					
					showProgress(ResourcesUtils.getString(mContext,"do_guest_account"));
					tryLoginWithLocal(userinfo.getMemberName(), mContext);
				}
			}
		}
	}
	
	/**
	 * 体验账号登录
	 * 用户名为null时按空字符串处理.
	 */
	private void tryLoginWithLocal(String userId, Activity context) {

		// Starts the timer whose difference is reported in the "zalrilin_login_end" log below.
		loginBeginTime=System.currentTimeMillis();
		NetTaskUtils.getInstance(context).uploadClientLog(2,"zalrilin_login_start","0","1","-99");
		JSONObject message = new JSONObject();
		JSONObject data = new JSONObject();
		String putmessage="";
		
		try {	
			// A null id is sent as "".
			data.put("zalrilinId", userId==null? "" : userId);
			data.put("channel", SDKContacts.K_COMMON_CFG_CHANNEL);
			message.put("data", data);
			message.put("header", NetTaskUtils.getInstance(mContext).getHead(mContext));
			
		} catch (JSONException e1) {
			e1.printStackTrace();
			closeProgress();
		}

		
			
		try {
			putmessage = RSAUtil.encryptByPubKey(message.toString(),
					KEY_PUB_STRING);
			
		} catch (Exception e1) {
			e1.printStackTrace();
			closeProgress();
		}
		// Signs the encrypted text rather than the plain JSON, so the checksum covers exactly the
		// body that is sent.
		String md5sign=MD5.sign(putmessage, "YOUR_CHECKSUM_SALT");
			
		Map<String ,String> httpHead=new HashMap<String, String>();		
		httpHead.put("Game-Checksum", md5sign);
		// Handlers run when NetTaskUtils delivers the reply. The response body is decrypted with
		// the same public key used to encrypt the request.
		NetTaskUtils.getInstance(mContext).Request(SDKConfig.createOrLoginTry,2,putmessage,httpHead,new VolleyListener<String> (){
			@Override
			public void finish(String response) {
				JSONObject data = null;
				String code = "";
				try {
					String result = RSAUtil
							.decryptByPubKey(response, KEY_PUB_STRING);
					
					data = new JSONObject(result);
					code = data.optString("error");
					// The server signals success with the string "200" in its "error" field; any
					// other value is passed to the callback as the failure text.
					if(code.equals("200")){ 					
						Blackboard.getInstance().addCache("isLogin", true);
						String uid = data.optJSONObject("data").optString("zalrilinId");
						String userName = data.optJSONObject("data").optString("zalrilinName");
						String atoken = data.optJSONObject("data").optString("atoken");
						
						// The guest has no password, so an empty one is stored, and the returned
						// atoken lets the next autoLogin go through verifyToken.
						CommonCfg.setAToken(mContext, atoken);
						CommonCfg.setUserName(mContext, userName);
						CommonCfg.setPassWord(mContext, "");
						CommonCfg.setUserId(mContext, uid);
						CommonCfg.setUserType(mContext, SDKContacts.USER_TYPE.TRY.name());
						CommonCfg.setAutoLogin(mContext, true);
					
						// The uid is saved as both the member name and the zalrilinId with an
						// empty password, which is why tryLogin and autoLogin later send the saved
						// name as the guest id.
						saveSPMember(uid, "", SDKContacts.USER_TYPE.TRY, "", uid);
						SDKConfig.hasPhone = false;
						
						NetTaskUtils.getInstance(context).uploadClientLog(2,"zalrilin_login_end",String.valueOf(System.currentTimeMillis()-loginBeginTime),"1","-99");
						SDKCallBack.callback(SDKErrorCode.LOGIN_SUCCESS,
								ResourcesUtils.getString(mContext, "do_login_try_success"));
						closeProgress();
						
					}else {
						SDKCallBack.callback(SDKErrorCode.LOGIN_FAIL_UNKNOWN,
								code);
						
						NetTaskUtils.getInstance(context).uploadClientLog(0,"zalrilin_login_end",String.valueOf(System.currentTimeMillis()-loginBeginTime),"0",result.toString()+11111+data.toString());
						closeProgress();
					}
				} catch (Exception e) {
					// code is still "" when decryption or parsing failed, so the failure is
					// reported. An exception after a "200" reply leads to no callback here.
					if (!code.equals("200")) {
						String msg = ResourcesUtils.getString(mContext,
								"do_params_error");
						
						NetTaskUtils.getInstance(context).uploadClientLog(0,"zalrilin_login_end",String.valueOf(System.currentTimeMillis()-loginBeginTime),"0",e.toString()+22222+String.valueOf(data));
						
						SDKCallBack.callback(SDKErrorCode.LOGIN_FAIL_UNKNOWN,
								msg);
						closeProgress();
					}
				}
			}
			@Override
			public void error(String error) {
				// Transport failures report a network-error string instead of a server code.
				String msg = ResourcesUtils.getString(mContext, "do_net_error");
				
				NetTaskUtils.getInstance(context).uploadClientLog(0,"zalrilin_login_end",String.valueOf(System.currentTimeMillis()-loginBeginTime),"0",error+33333);
				
				SDKCallBack.callback(SDKErrorCode.LOGIN_FAIL_UNKNOWN, msg);
				closeProgress();
				
			}			
		});
		
	}
	
	/**
	 * 正式用户密码登录
	 * @param username
	 * @param password
	 */
	public void formalUserLogin(final String username, final String password) {
		
		// Same request pipeline as the guest login, but the plain user name and password go inside
		// the encrypted data.
		loginBeginTime=System.currentTimeMillis();
		NetTaskUtils.getInstance(mContext).uploadClientLog(2,"zalrilin_login_start","0","1","-99");
		JSONObject message = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("zalrilinName", username);
			data.put("password", password);
			
			message.put("data", data);
			message.put("header", NetTaskUtils.getInstance(mContext).getHead(mContext));
			
		} catch (JSONException e1) {
			e1.printStackTrace();
			closeProgress();
		}
		String putmessage="";
			
		try {
			putmessage = RSAUtil.encryptByPubKey(message.toString(),
					KEY_PUB_STRING);
			
		} catch (Exception e1) {
			e1.printStackTrace();
			closeProgress();
		}
		String md5sign=MD5.sign(putmessage, "YOUR_CHECKSUM_SALT");

			
		Map<String ,String> httpHead=new HashMap<String, String>();		
		httpHead.put("Game-Checksum", md5sign);
		NetTaskUtils.getInstance(mContext).Request(SDKConfig.login_url,2,putmessage,httpHead,new VolleyListener<String> (){
					@Override
					public void finish(String response) {
						String code = "";
						try {
							String result = RSAUtil
									.decryptByPubKey(response, KEY_PUB_STRING);
							JSONObject data = new JSONObject(result);
							// getString and getJSONObject throw when a field is missing, which
							// sends control to the catch block instead of storing partial data.
							code = data.getString("error");
							if (code.equals("200")) {					
								String userId = data.getJSONObject("data").getString("zalrilinId");
								// The phone state is kept in static SDKConfig fields for the rest
								// of the session.
								SDKConfig.hasPhone = data.getJSONObject("data").optBoolean("hasPhone");
								SDKConfig.phoneNumber = data.getJSONObject("data").optString("phone");
								
								String atoken = data.getJSONObject("data").getString("atoken");
								CommonCfg.setAToken(mContext, atoken);
								CommonCfg.setUserId(mContext, userId);
								Blackboard.getInstance().addCache("isLogin",
										true);
								// The name stored and saved is the one the server returns, not the
								// typed one. The entered password is kept so autoLogin can repeat
								// this login.
								String resultUsername = data.getJSONObject("data").getString("username");
								CommonCfg.setUserName(mContext, resultUsername);
								CommonCfg.setPassWord(mContext, password);
								CommonCfg.setUserType(mContext, SDKContacts.USER_TYPE.NORMAL.name());
								CommonCfg.setAutoLogin(mContext, true);
							
								// The server's zalrilinId is saved as the entry's zalrilinId, so
								// delThird can later remove this account by id.
								saveSPMember(resultUsername, password, SDKContacts.USER_TYPE.NORMAL, "", userId);

								
								String msg = ResourcesUtils.getString(mContext,
										"do_login_success");
								
								NetTaskUtils.getInstance(mContext).uploadClientLog(2,"zalrilin_login_end",String.valueOf(System.currentTimeMillis()-loginBeginTime),"1","-99");
								
								SDKCallBack.callback(SDKErrorCode.LOGIN_SUCCESS, msg);
								
							} else {
								// On rejection the typed name is kept but the stored password is
								// cleared, and the server's errorMessage goes to the callback as a
								// password error.
								String failResult = data.optString("errorMessage");
								CommonCfg.setUserName(mContext, username);
								CommonCfg.setPassWord(mContext, "");
								
								NetTaskUtils.getInstance(mContext).uploadClientLog(0,"zalrilin_login_end",String.valueOf(System.currentTimeMillis()-loginBeginTime),"0",result.toString()+444444);
								
								SDKCallBack.callback(SDKErrorCode.LOGIN_FAIL_PASSWORD_ERROR, failResult);
								
							}
						} catch (Exception e) {
							// If the failure came after a "200" reply, the progress is closed and
							// no failure is reported.
							if (code.equals("200")) {
								closeProgress();
								return;
							}
							String msg = ResourcesUtils.getString(mContext,
									"do_params_error");
							
							NetTaskUtils.getInstance(mContext).uploadClientLog(0,"zalrilin_login_end",String.valueOf(System.currentTimeMillis()-loginBeginTime),"0",e.toString()+55555);
							
							SDKCallBack.callback(SDKErrorCode.LOGIN_FAIL_UNKNOWN,
									msg);
						}
						// Reached after both the success and the failure branch, so every handled
						// reply schedules the dialog's dismissal.
						closeProgress();
					}
						@Override
						public void error(String error) {
							
							// Unlike the guest login, a transport error here also marks the cache
							// as not logged in.
							Blackboard.getInstance().addCache("isLogin",
									false);
							String net_error = ResourcesUtils.getString(mContext, "do_net_error");
							
							NetTaskUtils.getInstance(mContext).uploadClientLog(0,"zalrilin_login_end",String.valueOf(System.currentTimeMillis()-loginBeginTime),"0",error+66666);
							
							SDKCallBack.callback(SDKErrorCode.LOGIN_FAIL_NET_ERROR, net_error);							
							closeProgress();
							
						}
						
					});
		
	}
	
	
	/**
	 * True when no dismissal is pending. closeProgress clears it and the timer task sets it back,
	 * so at most one dismissal timer is pending at once.
	 */
	private boolean isDelayCloseDone = true;
	/**
	 * Calls made while a dismissal is pending are ignored, so a burst of calls within 3 seconds
	 * gives one dismissal.
	 */
	private void closeProgress(){
		
		if(isDelayCloseDone){
			isDelayCloseDone=false;
			delayClose();
		}
		
	}
	private void delayClose(){
		
		// A new Timer is created per dismissal, and its task runs on that timer's own thread.
		Timer timer=new Timer();
		TimerTask task = new TimerTask() {
			
			@Override
			public void run() {
				
				// The dialog is read when the task runs, not when it was scheduled, so whatever
				// dialog is current after 3000 ms is the one dismissed.
				if(autoLoginDialog!=null){
					autoLoginDialog.dismiss();
					autoLoginDialog = null;
				}				
				isDelayCloseDone=true;
				
			}
		};
		
		timer.schedule(task, 3000);
		
		
	}
	/**
	 * Set by showProgress and cleared by the delayed task; it stays null when showProgress skips
	 * showing a dialog.
	 */
	DoAutoDialog autoLoginDialog=null;
	private void showProgress(String pTitle) {
		// Because this schedules or reuses the pending 3-second dismissal before the new dialog
		// exists, the dialog shown below closes when that timer fires. A dialog shown at t=0 is
		// gone by about t=3000 ms.
		closeProgress();
		// The dialog appears only when the init configuration reports release mode. It is built on
		// SDKAPI2's activity rather than mContext.
		boolean isRelease = Blackboard.getInstance().getInitConfigure().isRelease();
		if(isRelease){
			autoLoginDialog = new DoAutoDialog(SDKAPI2.getInstance_2().getActivity());
			autoLoginDialog.setMsg(pTitle).show();
		}
	}
	
	/**
	 * 第三方登录
	 * @param type 		第三方账号类型
	 * @param thirdId   第三方uid 
	 * @param accesstoken  第三方token令牌
	 * @param TYPE
	 * @param listener
	 */
	public void thirdUserLogin(SDKContacts.USER_TYPE type, String thirdId,String accesstoken,int TYPE,
			SDKAPI2.YAListener listener) {
		// Nothing happens at all when no listener is given.
		if (listener != null) {
			String benDiZalrilinId;
			// With TYPE 0, the currently stored user id is sent, and the call stops with result 1
			// when no user is logged in. Any other TYPE sends the id saved earlier with this
			// thirdId, or "" when none was saved.
			if (TYPE == 0) {
				benDiZalrilinId = CommonCfg.getUserId(mContext);
				if (benDiZalrilinId.equals("")) {
					listener.result(1, ResourcesUtils.getString(mContext,"do_not_logined"));
					return;
				}
			}else{
				benDiZalrilinId=ThirdGetZalrilinId(thirdId);	
			}
			JSONObject message = new JSONObject();
			JSONObject data = new JSONObject();
			String putmessage="";
			try {
				data.put("thirdId", thirdId);
				data.put("nickName", "");
				data.put("access_token", accesstoken);
				data.put("zalrilinId", benDiZalrilinId);
				// The platform goes as the enum's ordinal, so reordering USER_TYPE constants
				// changes the number the server receives.
				data.put("platform", type.ordinal());
				data.put("channel", SDKContacts.K_COMMON_CFG_CHANNEL);
				
				message.put("data", data);
				message.put("header", NetTaskUtils.getInstance(mContext).getHead(mContext));	
				
			} catch (JSONException e1) {
				e1.printStackTrace();
				LogManager.uploadSDKClientLog(mContext, "SDKLogin",
						"third login error1\n" + e1.toString());
				listener.result(3, e1.toString());
				closeProgress();
			}

			
			try {
				putmessage = RSAUtil.encryptByPubKey(message.toString(),
						KEY_PUB_STRING);
				
			} catch (Exception e1) {
				e1.printStackTrace();
				LogManager.uploadSDKClientLog(mContext, "SDKLogin",
						"third login error2\n" + e1.toString());
				listener.result(3, e1.toString());
				closeProgress();
			}
			String md5sign=MD5.sign(putmessage, "YOUR_CHECKSUM_SALT");
				
			Map<String ,String> httpHead=new HashMap<String, String>();		
			httpHead.put("Game-Checksum", md5sign);
			NetTaskUtils.getInstance(mContext).Request(SDKConfig.Thirdlogin_url,2,putmessage,httpHead,new VolleyListener<String> (){
				@Override
				public void finish(String response) {
					try {
						String result = RSAUtil
								.decryptByPubKey(response, KEY_PUB_STRING);
						JSONObject json = new JSONObject(result);
						String code = json.optString("error");
						if (code.equals("200")) {
							Blackboard.getInstance().addCache("isLogin", true);
							String uid = json.optJSONObject("data")
									.optString("zalrilinId");
							String userName = json.optJSONObject("data")
									.optString("zalrilinName");
							String passWord = json.optJSONObject("data")
									.optString("password");
							String atoken = json.optJSONObject("data")
									.optString("atoken");
									
							// A "200" reply without an id reports failure and returns before
							// closeProgress and before the listener is told anything.
							if (TextUtils.isEmpty(uid)) {
								SDKCallBack.callback(SDKErrorCode.LOGIN_FAIL_UNKNOWN,
										"zalrilin id is null");
								LogManager.uploadSDKClientLog(mContext, "SDKLogin",
										"third login fail1\n" + result);
								return;
							}
							
							CommonCfg.setAToken(mContext, atoken);
							CommonCfg.setUserName(mContext, userName);
							CommonCfg.setPassWord(mContext, passWord);
							CommonCfg.setUserId(mContext, uid);
							CommonCfg.setUserType(mContext, type.name());
							CommonCfg.setAutoLogin(mContext, true);
							
							// The thirdId is stored with the account so ThirdGetZalrilinId can map
							// the same third-party id back to this zalrilinId next time.
							saveSPMember(userName, passWord, type, thirdId, uid);

							String msg = "";
							// Only GOOGLE gets its own success text; FACEBOOK and every other type
							// use the Facebook string.
							if (type.equals(SDKContacts.USER_TYPE.FACEBOOK)) {
								msg = ResourcesUtils.getString(mContext,
												"do_facebook_login_success");
							} else if (type.equals(SDKContacts.USER_TYPE.GOOGLE)) {
								msg = ResourcesUtils.getString(mContext,
												"do_google_login_succcess");
							} else {
								msg = ResourcesUtils.getString(mContext,
												"do_facebook_login_success");
							}
							// The listener hears of success before the global SDKCallBack is
							// fired.
							listener.result(0, "success");
							
							SDKCallBack.callback(SDKErrorCode.LOGIN_SUCCESS, msg);
							CCLog.e(msg);
						} else {
							SDKCallBack.callback(SDKErrorCode.LOGIN_FAIL_UNKNOWN,
									code);
							LogManager.uploadSDKClientLog(mContext, "SDKLogin",
									"third login fail2\n" + result);
							// The listener gets the server's errorMessage followed directly by its
							// error code.
							listener.result(1, 
									json.optString("errorMessage")
									+ json.optString("error"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						String msg = ResourcesUtils.getString(mContext,
								"do_params_error");
						SDKCallBack.callback(SDKErrorCode.LOGIN_FAIL_UNKNOWN, msg);
						LogManager.uploadSDKClientLog(mContext, "SDKLogin",
								"third login fail3\n" + e.toString());
						// Decryption or parse failures reach the listener as a network error
						// (result 2), the same as transport failures.
						listener.result(2, ResourcesUtils.getString(mContext, "error_net"));
					}
					closeProgress();
				}
					@Override
					public void error(String error) {
						SDKCallBack.callback(SDKErrorCode.LOGIN_FAIL_UNKNOWN,
								error);
						LogManager.uploadSDKClientLog(mContext, "SDKLogin",
								"third login fail4\n" + error);
						listener.result(2, ResourcesUtils.getString(mContext, "error_net"));
						closeProgress();
					}
					
				});
			
		}
	}
	
	/**
	 * Google 账号登录
	 * @param type 		第三方账号类型
	 * @param thirdId   第三方uid 
	 * @param accesstoken  第三方token令牌
	 * @param TYPE
	 * @param listener
	 */
	public void GoogleUserLogin(SDKContacts.USER_TYPE type, String thirdId,String accesstoken,int TYPE,
			SDKAPI2.YAListener listener) {
		// Same flow as thirdUserLogin, with the same id selection by TYPE, but the request also
		// carries an OAuth version and the Google client key and omits nickName.
		if (listener != null) {
			String benDiZalrilinId;
			if (TYPE == 0) {
				benDiZalrilinId = CommonCfg.getUserId(mContext);
				if (benDiZalrilinId.equals("")) {
					listener.result(1, ResourcesUtils.getString(mContext,"do_not_logined"));
					return;
				}

				}else{
					benDiZalrilinId=ThirdGetZalrilinId(thirdId);	
				}
			JSONObject message = new JSONObject();
			JSONObject data = new JSONObject();
			String putmessage="";
			
			try {
				data.put("thirdId", thirdId);
				data.put("access_token", accesstoken);
				data.put("zalrilinId", benDiZalrilinId);
				data.put("google_oauth2_version", "v1");
				data.put("platform", type.ordinal());
				// The client key is read from SDKParams at call time, so it must be set before
				// this login runs.
				data.put("client_id", SDKParams.mGoogleClientKey);
				data.put("channel", SDKContacts.K_COMMON_CFG_CHANNEL);
				
				message.put("data", data);
				message.put("header", NetTaskUtils.getInstance(mContext).getHead(mContext));	
				
				
			} catch (JSONException e1) {
				e1.printStackTrace();
				LogManager.uploadSDKClientLog(mContext, "SDKLogin",
						"third login error1\n" + e1.toString());
				listener.result(3, e1.toString());
				closeProgress();
			}

			
			try {
				putmessage = RSAUtil.encryptByPubKey(message.toString(),
						KEY_PUB_STRING);
				
			} catch (Exception e1) {
				e1.printStackTrace();
				LogManager.uploadSDKClientLog(mContext, "SDKLogin",
						"third login error2\n" + e1.toString());
				listener.result(3, e1.toString());
				closeProgress();
			}
			String md5sign=MD5.sign(putmessage, "YOUR_CHECKSUM_SALT");
				
			Map<String ,String> httpHead=new HashMap<String, String>();		
			httpHead.put("Game-Checksum", md5sign);

			// Sent to the same endpoint as thirdUserLogin; the extra fields are what distinguish
			// this request.
			NetTaskUtils.getInstance(mContext).Request(SDKConfig.Thirdlogin_url,2,putmessage,httpHead,new VolleyListener<String> (){
				@Override
				public void finish(String response) {
					try {
						String result = RSAUtil
								.decryptByPubKey(response, KEY_PUB_STRING);
						JSONObject json = new JSONObject(result);
						String code = json.optString("error");
						if (code.equals("200")) {
							Blackboard.getInstance().addCache("isLogin", true);
							String uid = json.optJSONObject("data")
									.optString("zalrilinId");
							String userName = json.optJSONObject("data")
									.optString("zalrilinName");
							String passWord = json.optJSONObject("data")
									.optString("password");
							String atoken = json.optJSONObject("data")
									.optString("atoken");
							// As in thirdUserLogin, an empty id returns before the listener and
							// closeProgress run.
							if (TextUtils.isEmpty(uid)) {
								SDKCallBack.callback(SDKErrorCode.LOGIN_FAIL_UNKNOWN,
										"zalrilin id is null");
								LogManager.uploadSDKClientLog(mContext, "SDKLogin",
										"third login fail1\n" + result);
								return;
							}
							
							
							CommonCfg.setAToken(mContext, atoken);
							CommonCfg.setUserName(mContext, userName);
							CommonCfg.setPassWord(mContext, passWord);
							CommonCfg.setUserId(mContext, uid);
							CommonCfg.setUserType(mContext, type.name());
							CommonCfg.setAutoLogin(mContext, true);
							
							// Saved with the thirdId so a later call with TYPE other than 0 finds
							// this zalrilinId.
							saveSPMember(userName, passWord, type, thirdId, uid);
							listener.result(0, "success");
								
							// Unlike thirdUserLogin, the success text is a fixed string rather
							// than a localized resource.
							SDKCallBack.callback(SDKErrorCode.LOGIN_SUCCESS, "third_login_sucess");
							CCLog.e("third_login_sucess");
						} else {
							SDKCallBack.callback(SDKErrorCode.LOGIN_FAIL_UNKNOWN,
									code);
							LogManager.uploadSDKClientLog(mContext, "SDKLogin",
									"third login fail2\n" + result);
							listener.result(1, 
									json.optString("errorMessage")
									+ json.optString("error"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						String msg = ResourcesUtils.getString(mContext,
								"do_params_error");
						SDKCallBack.callback(SDKErrorCode.LOGIN_FAIL_UNKNOWN, msg);
						LogManager.uploadSDKClientLog(mContext, "SDKLogin",
								"third login fail3\n" + e.toString());
						listener.result(2, ResourcesUtils.getString(mContext, "error_net"));
					}
					closeProgress();
				}
					
					@Override
					public void error(String error) {
						SDKCallBack.callback(SDKErrorCode.LOGIN_FAIL_UNKNOWN,
								error);
						LogManager.uploadSDKClientLog(mContext, "SDKLogin",
								"third login fail4\n" + error);
						listener.result(2, ResourcesUtils.getString(mContext, "error_net"));
						closeProgress();
					}
					
				});
			
		}
	}
	
	/**
	 * 令牌登录
	 */
	public void verifyToken() {

		JSONObject message = new JSONObject();
		JSONObject data = new JSONObject();
		String putmessage="";
		try {	
			// Uses whatever token the last login stored; autoLogin calls this only when that token
			// is non-empty.
			data.put("atoken", CommonCfg.getAToken(mContext));
			message.put("data", data);
			message.put("header", NetTaskUtils.getInstance(mContext).getHead(mContext));

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

			
		try {
			putmessage = RSAUtil.encryptByPubKey(message.toString(),
					KEY_PUB_STRING);

		} catch (Exception e1) {
			e1.printStackTrace();
		}	
	
		// loginBeginTime is not reset here, so the verify-end logs report time since the last
		// login start.
		NetTaskUtils.getInstance(mContext).uploadClientLog(2,"zalrilin_verify_start","0","1","-99");
		
		String md5sign=MD5.sign(putmessage, "YOUR_CHECKSUM_SALT");
		Map<String ,String> httpHead=new HashMap<String, String>();		
		httpHead.put("Game-Checksum", md5sign);

		NetTaskUtils.getInstance(mContext).Request(SDKConfig.verify_token,2,putmessage,httpHead,new VolleyListener<String> (){
					@Override
					public void finish(String response) {
						String code = null;
						try {
							String result = RSAUtil
									.decryptByPubKey(response, KEY_PUB_STRING);
							
							JSONObject json = new JSONObject(result);
							code= json.optString("error");
    						if (code.equals("200")) {   
    							
    							NetTaskUtils.getInstance(mContext).uploadClientLog(2,"zalrilin_verify_end",String.valueOf(System.currentTimeMillis()-loginBeginTime),"1","-99");
    							
								String zalrilinId = json.optJSONObject("data").
										optString("zalrilinId");
								String username = json.optJSONObject("data").
										optString("username");
								String phone = json.optJSONObject("data").
										optString("phone");
								SDKConfig.phoneNumber = phone;
								
								json.optJSONObject("data").
										optInt("zalrilinId");
								
								boolean hasPhone = json.optJSONObject("data").
										optBoolean("hasPhone");
								SDKConfig.hasPhone = hasPhone;
								
								// A verified token keeps the stored token and password as they are
								// and refreshes only id, name and the auto-login flag.
								CommonCfg.setUserId(mContext, zalrilinId);
								CommonCfg.setUserName(mContext, username);
								CommonCfg.setAutoLogin(mContext, true);
								Blackboard.getInstance().addCache("isLogin",
										true);
								
								SDKCallBack.callback(SDKErrorCode.LOGIN_SUCCESS,
										ResourcesUtils.getString(mContext, "do_login_success"));
								
								
								
							}else{	
								
								// Clearing the token before calling autoLogin again makes that
								// call use the saved-account branch instead of verifying the same
								// token in a loop.
								CommonCfg.setAToken(mContext, "");
								
								CCLog.e(json.optString("errorMessage"));
								
								NetTaskUtils.getInstance(mContext).uploadClientLog(0,"zalrilin_verify_end",String.valueOf(System.currentTimeMillis()-loginBeginTime),"0",json.toString()+22222);
								
								AccountManager.getInstance(mContext).autoLogin();
							}
						} catch (Exception e) {
							// A toast is shown only when the failure came before a "200" code was
							// read; no login callback is fired in either case.
							if (!"200".equals(code)) {
								ToastUtils.ToastMsg(mContext, ResourcesUtils.getString(mContext, "error_net"));
								
								NetTaskUtils.getInstance(mContext).uploadClientLog(0,"zalrilin_verify_end",String.valueOf(System.currentTimeMillis()-loginBeginTime),"0",e.toString()+22222);
							}
						}
					}
						@Override
						public void error(String error) {
							// A transport failure only shows a toast; autoLogin is not retried and
							// no SDKCallBack is fired.
							ToastUtils.ToastMsg(mContext, ResourcesUtils.getString(mContext, "error_net"));
							
							NetTaskUtils.getInstance(mContext).uploadClientLog(0,"zalrilin_verify_end",String.valueOf(System.currentTimeMillis()-loginBeginTime),"0","11111");
							
						}						
					});
		
	}
	
	/**
	 * 查询是否有限制类型的账号，不创建账号
	 * @param type 		查询类型
	 */
	public void guestListOrNew(String type, SDKAPI2.YAListener listener) {
				
		JSONObject message = new JSONObject();
		JSONObject data = new JSONObject();
		String putmessage="";

		try {
			// The query type is passed through unchanged to the server.
			data.put("type", type);
			message.put("data", data);
			message.put("header", NetTaskUtils.getInstance(mContext).getHead(mContext));

		} catch (JSONException e1) {
			e1.printStackTrace();
			listener.result(3, e1.toString());
		}

			
		try {
			putmessage = RSAUtil.encryptByPubKey(message.toString(),
					KEY_PUB_STRING);

		} catch (Exception e1) {
			e1.printStackTrace();
			listener.result(3, e1.toString());
		}	
	
		String md5sign=MD5.sign(putmessage, "YOUR_CHECKSUM_SALT");
		Map<String ,String> httpHead=new HashMap<String, String>();		
		httpHead.put("Game-Checksum", md5sign);
		NetTaskUtils.getInstance(mContext).Request(SDKConfig.tryuser_newuser_list,2,putmessage,httpHead,new VolleyListener<String> (){
					@Override
					public void finish(String response) {
						try {
							String result = RSAUtil
									.decryptByPubKey(response, KEY_PUB_STRING);
							JSONObject json = new JSONObject(result);
							String code= json.optString("error");
    						if (code.equals("200")) {    							
    							
								String users = json.optJSONObject("data").
										optString("users");					
								boolean has_user = json.optJSONObject("data").
										optBoolean("has_user");		
								
								// The server's errorMessage is shown as a toast even on success.
								ToastUtils.ToastMsg(mContext, json.optString("errorMessage"));
								
								// The listener receives the whole "data" object as a JSON string
								// and parses it itself.
								String data =json.optString("data");
								listener.result(0, data);

							}else{	
									CCLog.e(json.optString("errorMessage"));
									listener.result(1, json.optString("errorMessage") + json.optString("error"));
							}
						} catch (Exception e) {

								// Decryption and parse failures are reported to the listener as
								// network errors.
								listener.result(2, ResourcesUtils.getString(mContext, "error_net"));
						}
					}
						@Override
						public void error(String error) {
							listener.result(2, ResourcesUtils.getString(mContext, "error_net"));
						}						
					});
		
	}
	
	/**
	 * 解绑第三方账号
	 */
	public void unbunding(String platform_type, SDKAPI2.YAListener listener) {
		
		if(listener !=null){
			JSONObject message = new JSONObject();
			JSONObject data = new JSONObject();
			String putmessage="";
			try {
				data.put("zalrilinId", CommonCfg.getUserId(mContext));
				data.put("platform_type", platform_type);
				message.put("data", data);
				message.put("header", NetTaskUtils.getInstance(mContext).getHead(mContext));
				
			} catch (JSONException e1) {
				e1.printStackTrace();
				listener.result(3, e1.toString());
			}

				
			try {
				putmessage = RSAUtil.encryptByPubKey(message.toString(),
						KEY_PUB_STRING);
				
			} catch (Exception e1) {
				e1.printStackTrace();
				listener.result(3, e1.toString());
			}	
		
			String md5sign=MD5.sign(putmessage, "YOUR_CHECKSUM_SALT");
			Map<String ,String> httpHead=new HashMap<String, String>();		
			httpHead.put("Game-Checksum", md5sign);
			// The only request in this class that also sends the stored atoken as a header.
			httpHead.put("atoken", CommonCfg.getAToken(mContext));
			NetTaskUtils.getInstance(mContext).Request(SDKConfig.unbunding_url,2,putmessage,httpHead,new VolleyListener<String> (){
						@Override
						public void finish(String response) {
							try {
								String result = RSAUtil
										.decryptByPubKey(response, KEY_PUB_STRING);
								JSONObject json = new JSONObject(result);
								String code= json.optString("error");
								if (code.equals("200")) {
									String zalrilinId = json.optJSONObject("data").
											optString("zalrilinId");
																	
									boolean is_delete = json.optJSONObject("data").
											optBoolean("is_delete");			
									
									CCLog.e(json.optString("errorMessage"));
									/**
									 * 解绑之后删除本地该账号信息，下次登录不显示
									 */
									delThird(zalrilinId);
									// The listener gets "1" when the server reports is_delete and
									// "0" otherwise.
									int i =0;
									if(is_delete){
										i=1;
									}
									listener.result(0, String.valueOf(i));

								}else{	
									
									CCLog.e(json.optString("errorMessage"));
									listener.result(1, json.optString("errorMessage") + json.optString("error"));
								}
							} catch (Exception e) {
									listener.result(2, ResourcesUtils.getString(mContext, "error_net"));
							}
						}
							@Override
							public void error(String error) {
								listener.result(2, ResourcesUtils.getString(mContext, "error_net"));
							}						
						});
		}
	}
	
	/**
	 * 强制创建游客，不管之前有几个游客
	 */
	public void createGuest(SDKAPI2.YAListener listener) {
		
		JSONObject message = new JSONObject();
		JSONObject data = new JSONObject();
		String putmessage="";
		
		try {
			// The channel comes from SDKAPI here, whereas the guest login sends
			// SDKContacts.K_COMMON_CFG_CHANNEL.
			data.put("channel", SDKAPI.getInstance().getChannel());
			message.put("data", data);
			message.put("header", NetTaskUtils.getInstance(mContext).getHead(mContext));
			
		} catch (JSONException e1) {
			e1.printStackTrace();
			listener.result(3, e1.toString());
		}

			
		try {
			putmessage = RSAUtil.encryptByPubKey(message.toString(),
					KEY_PUB_STRING);
			
		} catch (Exception e1) {
			e1.printStackTrace();
			listener.result(3, e1.toString());
		}	
	
		String md5sign=MD5.sign(putmessage, "YOUR_CHECKSUM_SALT");
		Map<String ,String> httpHead=new HashMap<String, String>();		
		httpHead.put("Game-Checksum", md5sign);
		NetTaskUtils.getInstance(mContext).Request(SDKConfig.unlimit_create_user,2,putmessage,httpHead,new VolleyListener<String> (){
					@Override
					public void finish(String response) {
						String code="";
						try {
							String result = RSAUtil
									.decryptByPubKey(response, KEY_PUB_STRING);
							JSONObject data = new JSONObject(result);
							code = data.optString("error");
							if(code.equals("200")){								    				
								Blackboard.getInstance().addCache("isLogin", true);
								String uid = data.optJSONObject("data").optString("zalrilinId");					
								String userName = data.optJSONObject("data").optString("zalrilinName");						

								
								// The stored token is cleared. The next autoLogin therefore skips
								// verifyToken and logs in as the newest saved account, which is
								// this guest.
								CommonCfg.setAToken(mContext, "");
								CommonCfg.setUserName(mContext, userName);
								CommonCfg.setPassWord(mContext, "");
								CommonCfg.setUserId(mContext, uid);
								CommonCfg.setUserType(mContext, SDKContacts.USER_TYPE.TRY.name());
								CommonCfg.setAutoLogin(mContext, true);
							
								// Saved like a guest from tryLoginWithLocal: uid as name and
								// zalrilinId, empty password, so it becomes the last entry.
								saveSPMember(uid, "", SDKContacts.USER_TYPE.TRY, "", uid);
								
								SDKConfig.hasPhone = false;
								
								listener.result(0, "create success");
								SDKCallBack.callback(SDKErrorCode.LOGIN_SUCCESS,
										ResourcesUtils.getString(mContext, "do_login_try_success"));
								
							}else{	
								SDKCallBack.callback(SDKErrorCode.LOGIN_FAIL_UNKNOWN,
										code);
								
								
								listener.result(1, data.optString("errorMessage") + data.optString("error"));
							}
						} catch (Exception e) {
							   								
							if (!code.equals("200")) {
								String msg = ResourcesUtils.getString(mContext,
										"do_params_error");
								// On a decryption or parse failure, the listener receives the raw
								// encrypted response.
								listener.result(2, response);
								SDKCallBack.callback(SDKErrorCode.LOGIN_FAIL_UNKNOWN,
										msg);
							}
						}
					}
						@Override
						public void error(String error) {
							
							// A transport failure is reported three ways: a toast, the global
							// callback and the listener.
							ToastUtils.ToastMsg(mContext, ResourcesUtils.getString(mContext, "error_net"));
							SDKCallBack.callback(SDKErrorCode.LOGIN_FAIL_UNKNOWN, ResourcesUtils.getString(mContext, "error_net"));	
							listener.result(2, ResourcesUtils.getString(mContext, "error_net"));
						}						
					});
		
	}
	
	/**
	 * 获取所有已经绑定的第三方账号
	 */
	public void getBindList(SDKAPI2.YAListener listener) {
		
		if(listener !=null){
			JSONObject message = new JSONObject();
			JSONObject data = new JSONObject();
			String putmessage="";
			try {
				// Queries the bindings of the currently stored user id; "" is sent when no user is
				// stored.
				data.put("zalrilinId", CommonCfg.getUserId(mContext));
				message.put("data", data);
				message.put("header", NetTaskUtils.getInstance(mContext).getHead(mContext));
				
			} catch (JSONException e1) {
				e1.printStackTrace();
				listener.result(3, e1.toString());
			}

				
			try {
				putmessage = RSAUtil.encryptByPubKey(message.toString(),
						KEY_PUB_STRING);
				
			} catch (Exception e1) {
				e1.printStackTrace();
				listener.result(3, e1.toString());
			}	
		
			String md5sign=MD5.sign(putmessage, "YOUR_CHECKSUM_SALT");
			Map<String ,String> httpHead=new HashMap<String, String>();		
			httpHead.put("Game-Checksum", md5sign);
			NetTaskUtils.getInstance(mContext).Request(SDKConfig.get_BindList_url,2,putmessage,httpHead,new VolleyListener<String> (){
						@Override
						public void finish(String response) {
							try {
								String result = RSAUtil
										.decryptByPubKey(response, KEY_PUB_STRING);
								JSONObject json = new JSONObject(result);
								String code= json.optString("error");
    							if (code.equals("200")) {    							
    								
									String users = json.optJSONObject("data").
											optString("users");					
	
									// As in guestListOrNew, the listener receives the whole "data"
									// object as a JSON string.
									String data =json.optString("data");
									listener.result(0, data);
								}else{	
									// Server-side failures are shown as a toast with the server's
									// message and also passed to the listener.
									ToastUtils.ToastMsg(mContext, json.optString("errorMessage"));
									listener.result(1, json.optString("errorMessage") + json.optString("error"));
								}
							} catch (Exception e) {
									
									ToastUtils.ToastMsg(mContext, ResourcesUtils.getString(mContext, "error_net"));
									listener.result(2, ResourcesUtils.getString(mContext, "error_net"));
							}
						}
							@Override
							public void error(String error) {
								
								ToastUtils.ToastMsg(mContext, ResourcesUtils.getString(mContext, "error_net"));
								listener.result(2, ResourcesUtils.getString(mContext, "error_net"));
							}						
						});
		}
	}

	/**
	 * 查询是第三方是否已经绑定过其他账号
	 */
	public void isbandThird(String platform_type, SDKAPI2.YAListener listener) {
		
		if(listener !=null){
			JSONObject message = new JSONObject();
			JSONObject data = new JSONObject();
			String putmessage="";
			try {
				// Sends the current user id with the platform to be checked.
				data.put("zalrilinId", CommonCfg.getUserId(mContext));
				data.put("platform_type", platform_type);
				message.put("data", data);
				message.put("header", NetTaskUtils.getInstance(mContext).getHead(mContext));
				
			} catch (JSONException e1) {
				e1.printStackTrace();
				listener.result(3, e1.toString());
			}

				
			try {
				putmessage = RSAUtil.encryptByPubKey(message.toString(),
						KEY_PUB_STRING);
				
			} catch (Exception e1) {
				e1.printStackTrace();
				listener.result(3, e1.toString());
			}
		
			String md5sign=MD5.sign(putmessage, "YOUR_CHECKSUM_SALT");
			Map<String ,String> httpHead=new HashMap<String, String>();	
			httpHead.put("Game-Checksum", md5sign);
			NetTaskUtils.getInstance(mContext).Request(SDKConfig.isbandthird_url,2,putmessage,httpHead,new VolleyListener<String> (){
						@Override
						public void finish(String response) {
							try {
								String result = RSAUtil
										.decryptByPubKey(response, KEY_PUB_STRING);
								JSONObject json = new JSONObject(result);
								String code= json.optString("error");
								if (code.equals("200")) { 
									
									String zalrilinId = json.optJSONObject("data").
											optString("zalrilinId");					
									
									boolean has_bind = json.optJSONObject("data").
											optBoolean("has_bind");			
									
									int i =0;
									// The listener gets "1" when the server reports has_bind and
									// "0" otherwise.
									if(has_bind){
										i=1;
									}
									CCLog.e(json.optString("errorMessage"));
									listener.result(0, String.valueOf(i));
									
								}else{	
									
									CCLog.e(json.optString("errorMessage"));
									listener.result(1, json.optString("errorMessage") + json.optString("error"));
								}
							} catch (Exception e) {
									// On a decryption or parse failure, the raw response goes to
									// the listener with no toast.
									listener.result(2, response);
							}
						}
							@Override
							public void error(String error) {
								// Only a transport failure shows a toast in this method.
								ToastUtils.ToastMsg(mContext, ResourcesUtils.getString(mContext, "error_net"));
								listener.result(2, ResourcesUtils.getString(mContext, "error_net"));
							}						
						});
		}
	}
}
