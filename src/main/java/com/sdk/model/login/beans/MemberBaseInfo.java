/*
 * Holds one account's name, password, third-party id, user type and zalrilinId. It converts them
 * to and from a JSON string with the keys userName, passWord, thirdId, userType and zalrilinId.
 * toString writes that JSON and the String constructor reads it back, so both must keep the same
 * keys.
 */
package com.sdk.model.login.beans;

import com.sdk.common.SDKContacts;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号基本信息
 */
public class MemberBaseInfo {
	
	/**
	 * String fields default to empty and the type defaults to NORMAL.
	 */
	private String memberName = "";
	private String password = "";
	private String thirdId = "";
	private SDKContacts.USER_TYPE userType = SDKContacts.USER_TYPE.NORMAL;
	private String zalrilinId = "";
	
	public MemberBaseInfo() {
		
	}
	
	public MemberBaseInfo(String info) {
		
		try {
			JSONObject json = new JSONObject(info);
			// optString yields an empty string for a missing key, so absent fields end up empty.
			memberName = json.optString("userName");
			password = json.optString("passWord");
			thirdId = json.optString("thirdId");
			zalrilinId = json.optString("zalrilinId");
			// userType is matched against the enum names; a value other than these four leaves
			// NORMAL.
			if (json.opt("userType").equals(SDKContacts.USER_TYPE.NORMAL.name())) {
				userType = SDKContacts.USER_TYPE.NORMAL;
			} else if (json.opt("userType").equals(SDKContacts.USER_TYPE.TRY.name())) {
				userType = SDKContacts.USER_TYPE.TRY;
			} else if (json.opt("userType").equals(SDKContacts.USER_TYPE.FACEBOOK.name())) {
				userType = SDKContacts.USER_TYPE.FACEBOOK;
			} else if (json.opt("userType").equals(SDKContacts.USER_TYPE.GOOGLE.name())) {
				userType = SDKContacts.USER_TYPE.GOOGLE;
			}

		} catch (JSONException e) {
			// Only the JSONObject constructor throws here, so malformed text leaves every field at
			// its default.
			e.printStackTrace();
		}

	}

	public MemberBaseInfo(String membername, String pwd, String thirdId, SDKContacts.USER_TYPE type, String zalrilinId) {
		this.memberName = membername;
		this.password = pwd;
		this.thirdId = thirdId;
		this.userType = type;
		this.zalrilinId = zalrilinId;
	}

	public String getMemberName() {
		return memberName;
	}
	
	public String getZalrilinId() {
	    return zalrilinId;
	}
	
	public void setZalrilinId(String zalrilinId) {
	    this.zalrilinId = zalrilinId;
	}

	public void setMemberName(String membername) {
		this.memberName = membername;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String pwd) {
		this.password = pwd;
	}

	public SDKContacts.USER_TYPE getUserType() {
		return userType;
	}

	public void setUserType(SDKContacts.USER_TYPE type) {
		this.userType = type;
	}

	public String getThirdId() {
		return thirdId;
	}

	public void setThirdId(String thirdId) {
		this.thirdId = thirdId;
	}
	
	@Override
	public String toString(){
		
		JSONObject json = new JSONObject();
		try {
			json.put("userName", memberName);
			json.put("passWord", password);
			json.put("thirdId", thirdId);
			json.put("userType", userType);
			json.put("zalrilinId", zalrilinId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json.toString();
		
	}
}
