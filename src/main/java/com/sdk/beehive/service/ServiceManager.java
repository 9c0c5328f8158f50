/*
 * Keeps a thread-shared registry that maps service names to ServiceBean records and dispatches
 * "service/method" requests to them by reflection. Entries come from the JSON asset named by the
 * whole context, as a "serviceClasses" array of serviceClass/serviceImpl pairs, or from
 * registerService. createServiceByName loads the implementation class, builds it with its
 * no-argument constructor and caches the object in the bean; once a service reports singleton() it
 * is reused. invoke validates the request and URL, resolves the bean, finds the target method,
 * runs optional parameter rules and reports every failure through the response callback with an
 * ErrorCode. setWholeContext must run before registerLocalServices, which reads the config name
 * from it.
 */
package com.sdk.beehive.service;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.beehive.base.BHCallbackWraper;
import com.sdk.beehive.base.DoException;
import com.sdk.beehive.base.DoModuleResponseBlock;
import com.sdk.beehive.base.DoResponseBlock;
import com.sdk.beehive.base.ParamCheck;
import com.sdk.beehive.beans.BHContext;
import com.sdk.beehive.beans.DoRequest;
import com.sdk.beehive.beans.DoResponse;
import com.sdk.beehive.enums.ErrorCode;
import com.sdk.beehive.interfaces.IServiceProtocol;
import com.sdk.beehive.util.BHLog;
import com.sdk.beehive.util.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务管理, 读取本地的配置文件中的服务类, 通过url实例化目标类
 * **/
public class ServiceManager {
	/**
	 * Keyed by service name: the fully qualified interface name from registerService, or the raw
	 * serviceClass string from the config asset.
	 */
	private Map<String, ServiceBean> serviceInstanceMap;
	private BHContext wholeContext;

	/**
	 * The holder class is initialised on the first getInstance call, so the instance is built
	 * lazily and the JVM's class-init locking makes that creation thread-safe.
	 */
	private static class SingletonHolder {
		private static ServiceManager INSTANCE = new ServiceManager();
	}
	public static ServiceManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private ServiceManager() {
		serviceInstanceMap = new ConcurrentHashMap<String, ServiceManager.ServiceBean>();
	}

	public BHContext getWholeContext() {
		return wholeContext;
	}
	public void setWholeContext(BHContext context) {
		this.wholeContext = context;
	}

	/**
	 * A missing asset is only logged. A JSON error stops the loop, but entries already put stay
	 * registered. Unlike registerService, entries here overwrite an existing key, replacing any
	 * cached instance, and the implementation type is not checked.
	 */
	public void registerLocalServices() {
		BHLog.printStack();
		Context context = BHContext.getInstance().getApplicationContext().getApplication();
		BHLog.i("service config path = " + wholeContext.getServiceConfigName());
		String serverJson = Utils.readFromAssets(context, wholeContext.getServiceConfigName());
		BHLog.i("service config content = " + serverJson);
		if (serverJson == null) {
			BHLog.i("本地没有serverjson本件 " + serverJson);
		} else {
			try {
				JSONObject jsonObj = new JSONObject(serverJson);
				// Throws JSONException, caught below, if the key is absent or not an array.
				JSONArray array = jsonObj.getJSONArray("serviceClasses");
				for (int i = 0; i < array.length(); i++) {
					JSONObject aService = array.getJSONObject(i);
					String serviceClass = aService.getString("serviceClass");
					String serviceImpl = aService.getString("serviceImpl");
					ServiceBean service = new ServiceBean(serviceClass, serviceImpl);
					BHLog.i("serviceRegister serviceBean = " + service);
					serviceInstanceMap.put(serviceClass, service);
				}
			} catch (JSONException e) {
				BHLog.i("serverjson格式错误 = "+ serverJson);
			}
		}
	}

	public void registerAnnotationServices() {
	}

	/**
	 * 服务注册: 名称，实现类
	 * @param service 服务名/接口
	 * @param implClass 服务实现类
	 * **/
	public void registerService(Class<?> service, Class<?> implClass) {
		BHLog.i("service = " + service.getSimpleName() + " implClass = " + implClass.getSimpleName());
		// The service type must be a supertype of the implementation, for example an interface it
		// implements; otherwise nothing is registered.
		if (!service.isAssignableFrom(implClass)) {
			BHLog.e(implClass + " 没有从 " + service + " 继承 ");
			return;
		}

		final String serviceName = service.getName();
		// The first registration wins; a later one for the same name is logged and ignored.
		if (serviceInstanceMap.containsKey(serviceName)) {
			BHLog.e(service + " 服务已经注册过了");
			return;
		}
		ServiceBean serviceBean = new ServiceBean(serviceName, implClass.getName());
		serviceInstanceMap.put(serviceName, serviceBean);
	}
	
	/**
	 * 根据接口名称查找服务实例
	 * @param service 接口
	 * @return --服务实例
	 * **/
	public IServiceProtocol createService(Class<?> service) {
		BHLog.i(service.getSimpleName());
		ServiceBean instance = createServiceByName(service.getName());
		// Null both when the name is unregistered and when instantiation failed.
		return instance == null ? null : instance.instance;
	}

	/**
	 * 根据服务名称查找服务实例
	 * @param serviceName 服务类型
	 * @return --服务实例
	 * **/
	public synchronized ServiceBean createServiceByName(String serviceName) {
		// Synchronized so that concurrent callers cannot both build a singleton before isSingle is
		// set.
		BHLog.i(serviceName);
		// 查找已注册的服务,找到对应服务的实现类名
		ServiceBean instance = serviceInstanceMap.get(serviceName);

		if (instance == null) {
			BHLog.e("服务 " + serviceName + " 找不到!");
			instance = null;
		} else {
			try {
				BHLog.i("start instance " + instance.serviceName);
				// Both flags start false, so the first call always instantiates. For a
				// non-singleton, each call builds a new object and overwrites bean.instance.
				// isSingle is never reset once set.
				if (instance.isInit && instance.isSingle) {
					// 单例,并且已经初始化
					BHLog.i("服务 " + serviceName + " 单例运行, 直接返回");
					return instance;
				}
				
				// Config entries are not type-checked, so an implementation that is not an
				// IServiceProtocol fails at the cast and lands in the generic Exception handler.
				Class<?> clazz = Class.forName(instance.serviceImp);
				IServiceProtocol serviceInstance = (IServiceProtocol) clazz.newInstance();

				instance.isInit = true;
				instance.instance = serviceInstance;
				if (serviceInstance.singleton()) {
					instance.isSingle = true;
				}
				BHLog.i(" instance " + instance.serviceName + " sucess");
				return instance;
			} catch (ClassNotFoundException e) {
				BHLog.e(serviceName + e);
				// The bean stays in the map, so a later call retries instantiation.
				instance = null;
			} catch (InstantiationException e) {
				BHLog.e(serviceName + e);
				instance = null;
			} catch (IllegalAccessException e) {
				BHLog.e(serviceName + e);
				instance = null;
			} catch (Exception e) {
				BHLog.e(serviceName + e);
				instance = null;
			}

		}
		return instance;
	}

	/**
	 * 接口调用
	 * @param request 接口请求信息,内容为具体的接口参数
	 * @param response 回调接口
	 * **/
	public void invoke(DoRequest request, final DoResponseBlock response) {
		BHLog.i("request = " + request + " response = " + response);
		if (!checkParams(request, response))
			return;
		if (!checkUrl(request)) {
			errorCallback(request, response, ErrorCode.ERROR_INNER_URL_ERROR);
			return;
		}
        // checkUrl has guaranteed exactly two segments, so index 1 exists. "user/login" gives
        // service "user" and method "login". "/login" passes as ["", "login"] and then fails as a
        // missing module.
        String []urls = request.getUrl().split("/");	// 解析URL
        String methodName = urls [1];
        String serviceName = urls[0];

		ServiceBean serviceBean = createServiceByName(serviceName);	// 生成service bean

		if (serviceBean == null) {
			// 找不到对应模块
			errorCallback(request, response, ErrorCode.ERROR_INNER_MODULE_MISSING);
			return;
		}

		Method serviceMethod = null;
		// Only methods declared on the implementation class itself are searched, not inherited
		// ones. The lookup is given the name and the two expected parameter types.
		Method[] methods = serviceBean.instance.getClass().getDeclaredMethods();
		serviceMethod = Utils.getSuitMethodInArray(methods, methodName,
				new Class[] { DoRequest.class, DoModuleResponseBlock.class });
				
		if (serviceMethod == null) {
			// 找不到对应方法
			BHLog.e("服务 " + serviceBean + " 找不到方法 " + methodName);
			errorCallback(request, response, ErrorCode.ERROR_INNER_METHOD_MISSING);
			return;
		} else {
			ParamCheck check = checkParamFormat(serviceBean, methodName, request);
			// A non-null result is the rule that failed; the request is rejected before the method
			// runs.
			if (check != null) {
				errorCallback(request, response, ErrorCode.ERROR_INNER_PARAM_FORMAT_ERROR);
				return;
			} else {
				Exception paramException = null;
				try {
					BHCallbackWraper w = new BHCallbackWraper(request, response);
					// The method receives the wrapper, not the caller's response block.
					serviceMethod.invoke(serviceBean.instance, request, w);
				} catch (IllegalAccessException e) {
					paramException = e;
				} catch (IllegalArgumentException e) {
					paramException = e;
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					paramException = e;
					e.printStackTrace();
				} catch (Exception e) {
					paramException = e;
				}
				// Any reflective failure, including an exception thrown inside the service method,
				// is reported as ERROR_INNER_UNKOWN. The original stack trace is copied onto a new
				// DoException; the original exception object is not passed on.
				if (paramException != null) {
					BHLog.e("service Invoke excption serviceName = " + serviceName + " exception = " + paramException.getStackTrace());
					DoException exception = new DoException(ErrorCode.ERROR_INNER_UNKOWN);
					exception.setStackTrace(paramException.getStackTrace());
					errorCallback(request, response, exception);
					return;
				}
			}
		}
	}

	/**异常处理回调**/
	private void errorCallback(DoRequest request, final DoResponseBlock response, ErrorCode code) {
		// The response carries the request and code, and the code is also wrapped in a fresh
		// DoException for the callback.
		DoResponse r = new DoResponse();
		r.setRequest(request);
		r.setErrorCode(code);
		response.callback(r, new DoException(code));
	}
	private void errorCallback(DoRequest request, final DoResponseBlock response, DoException exception) {
		DoResponse r = new DoResponse();
		r.setRequest(request);
		// The error code is taken from the exception, so both callback arguments agree.
		r.setErrorCode(exception.errorCode);
		response.callback(r, exception);
	}

	/**参数格式检查**/
	private ParamCheck checkParamFormat(ServiceBean serviceBean,
										String methodName, DoRequest req) {
		ParamCheck check = null;
		// Rules come from a ParamCheck[] field named after the method, e.g. "loginChecks" for
		// "login". If there is no such field, validation is skipped and null means pass.
		ParamCheck[] paramChecks = Utils.getSuitField(serviceBean.instance,
				methodName + "Checks", ParamCheck[].class);
		if (paramChecks == null) {
			BHLog.i(req.getUrl() + "没有校验规则!!");
		} else {
			check = Utils
					.checkParamList(req.parse(), paramChecks);
			if (check != null) {
				// On failure, every rule is logged alongside the failing one and the raw params
				// for diagnosis.
				StringBuffer sb = new StringBuffer();
				sb.append("[");
				for (ParamCheck p : paramChecks) {
					sb.append(p.toString());
				}
				sb.append("]");
				BHLog.e("参数格式校验错误 " + serviceBean + "\n 错误 --> " + check + "  params = "
						+ req.getParams() + "\n checkRules = \n" + sb.toString());
				return check;
			}
		}
		return check;
	}

	/**请求参数合法性检查**/
	private boolean checkParams(DoRequest request, final DoResponseBlock response) {
		BHLog.i("start chack params => request = " + request + " response = " + response);
		boolean res = true;
		// The response is checked first because a null request is reported through it; with a null
		// response nothing can be reported, so it is only logged.
		if (response == null) {
			res = false;
			BHLog.e("DoResponseBlock 不能为空 request = " + request + " response = " + response);
		} else if (request == null) {
			res = false;
			BHLog.e("request 不能为空 request = " + request + " response = " + response);
			errorCallback(request, response, ErrorCode.ERROR_INNER_REQUEST_MISSING);
		} else {
			BHLog.i("start chack ok params => request = " + request + " response = " + response);
		}
		return res;
	}

	/**URL合法性校验: url 为空,模块/方法**/
	private boolean checkUrl(DoRequest request) {
		BHLog.i("start check request url = " + request.getUrl() + " request " + request );
		boolean res = true;
		// Covers both a null URL and an empty one.
		if (TextUtils.isEmpty(request.getUrl())) {
			BHLog.e("BHServiceManager checkrequest url is null request " + request );
			res = false;
		} else {
			String []urls = request.getUrl().split("/");
			// Example: "a/b/c" splits into 3 parts and is rejected. Trailing empty parts are
			// dropped by split, so "a/" yields 1 part and is also rejected.
			if (urls.length != 2) {
				BHLog.e("BHServiceManager checkrequest url,url format error,url should be module/method request " + request );
				res = false;
			} else {
				BHLog.i("BHServiceManager checkrequest ok request " + request );
			}
		}
		return res;
	}

	/**服务类信息bean**/
	static class ServiceBean implements Cloneable {
	    private String serviceName;		// 服务名称
	    private String serviceImp;		// 实现类名
	    public boolean isInit;
		public boolean isSingle;
		public IServiceProtocol instance;
	    @Override
	    protected Object clone() throws CloneNotSupportedException {
	        return super.clone();
	    }

		public String toString() {
			return "ServiceBean serviceName = " + serviceName + " serviceImp = " + serviceImp;
		}

	    public ServiceBean(String serviceName, String serviceImp) {
			this.serviceName = serviceName;
			this.serviceImp = serviceImp;
			this.isInit = false;
			this.isSingle = false;
		}
	}

}
