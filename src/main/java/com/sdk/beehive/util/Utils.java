/*
 * Static reflection and text helpers for a layer that calls plugin methods by dotted name. They
 * collect a class's interfaces across its superclasses and superinterfaces, split names like
 * "plugin.sub.method", and pick from a method array the first overload whose parameters accept
 * given argument classes. They also read asset files as strings and validate parameters against
 * ParamCheck descriptors, storing any error text in the failing descriptor. The class keeps no
 * state, so its methods can be called in any order.
 */
package com.sdk.beehive.util;

import android.content.Context;

import com.sdk.beehive.base.ParamCheck;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反射工具类
 */
public class Utils {

	/**  
     * 判断一个类是否实现了一个接口  
     */
	public static boolean isObjectImplementsInterface(Object object, String stringInter){
        List<Class<?>> interfaces;   

        boolean b = false;
            // object must be non-null. Matching is by simple name only, so same-named interfaces
            // from different packages all count as a match.
            interfaces = Utils.getAllInterfaces(object.getClass());
            for(Class classInter : interfaces){
               if (classInter.getSimpleName().equals(stringInter)){
                   b = true;
                   break;
               }
            }
        return b;  
    }  
	

	/**
	 * 得到接口方法
	 * @param stringInter
	 * @return
	 */
	public static Method[] getInterFaceMethod(String stringInter){
		Method[] methodsInter = null;
		try {
			// stringInter must be a fully qualified name. When the class is not found, this
			// returns null, so callers must check the result.
			Class myclass = Class.forName(stringInter);
			methodsInter = myclass.getDeclaredMethods();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			BHLog.e("找不到接口 " + stringInter);
		}
		return methodsInter;
	}
	
	/**
	 * 得到接口方法
	 * @param stringInter
	 * @return
	 */
	public static Method[] getInterFaceMethod(Class<?> stringInter){		
		// getDeclaredMethods gives only the members declared on this type itself, not those
		// inherited from superinterfaces or superclasses.
		return stringInter.getDeclaredMethods();
	}
	
	/**  
     * 查找一个类实现的所有接口  
     *   
     * @param cls the class to look up, may be <code>null</code>  
     * @return the <code>List</code> of interfaces in order,  
     * <code>null</code> if null input  
     */  
   public static List<Class<?>> getAllInterfaces(Class<?> cls){   
        if (cls == null) {   
            return null;   
        }   
           
        // LinkedHashSet keeps discovery order and drops duplicates. An interface reached through
        // two paths appears once, at the place it was first seen.
        final LinkedHashSet<Class<?>> interfacesFound = new LinkedHashSet<Class<?>>();   
          
        getAllInterfaces(cls,interfacesFound);   
           
        return new ArrayList<Class<?>>(interfacesFound);   
    }   
    
      /**  
     * 迭代查找所有接口  
     *   
     * @param cls the class to look up  
     * @param interfacesFound the set the found interfaces are added to  
     */  
    private static void getAllInterfaces(Class<?> cls, HashSet<Class<?>> interfacesFound){   
        while (cls != null) {   
            final Class<?>[] interfaces = cls.getInterfaces();   
              
            for (Class<?> i : interfaces){   
                // add returns false for an interface already seen, so recursion descends only into
                // new ones. This stops repeated walks through diamond-shaped hierarchies.
                if (interfacesFound.add(i)){   
                    getAllInterfaces(i, interfacesFound);   
                }   
            }   
              
            // For an interface getSuperclass is null, so the loop runs once for each recursive
            // interface call.
            cls = cls.getSuperclass();   
        }   
    }   
	
	
	/**
	 * 将 method 解析成 pluginName
	 * @param method
	 * @return
	 */
	public static String splitPluginName(String method){
		// "pay.charge.check" gives "pay". A name with no dot has no plugin part and gives null.
		int pos = method.indexOf(".");
		if( pos == -1){
			return null;
		}
		else{
			return method.substring(0, pos);
		}
	}
	
	/**
	 * 剥去 pluginName 得到method
	 * @param method
	 * @return
	 */
	public static String splitMethodName(String method){
		// "pay.charge.check" gives "charge.check". With no dot the whole name is returned
		// unchanged.
		int pos = method.indexOf(".");
		if( pos == -1){
			return method;
		}
		else{
			return method.substring(pos+1);
		}
	}
	
	/**
	 * 剥去 pluginName 得到最后一层的method
	 * @param method (如 pluginName.subMethodName.methodName)
	 * @return
	 */
	public static String splitLastMethodName(String method){
		// lastIndexOf takes only the final segment: "pay.charge.check" gives "check".
		int pos = method.lastIndexOf(".");
		if( pos == -1){
			return method;
		}
		else{
			return method.substring(pos+1);
		}
	}
	
	public static String getMethodDescription(String methodName,Object ...objects){
		// Example: ("add", 1, "x") gives "add(Integer,String)", because primitive arguments arrive
		// boxed.
		return methodName + Utils.argsToString( objects );
	}
	/**
	 * 将 method 对象转化为含有参数的字符串
	 * @param method
	 * @return
	 */
	public static String getMethodDescription(Method method){
		return method.getName() + Utils.classesToStr(method.getParameterTypes());
	}
	
	/**
	 * 将一组参数列表变为类型列表字符串
	 * @param args
	 * @return
	 */
	public static String argsToString(Object... args){
		// Each argument must be non-null, since getClass is called on it. The runtime class is
		// used, not a declared type.
		Class[] argClass = new Class[args.length]; 
		for(int i=0; i<args.length; i++){
			Class clz = args[i].getClass();
			argClass[i] = clz;
		}
		return classesToStr(argClass);
	}
	
	/**
	 * convert Class Array to String
	 * usual used to jion method args classes
	 * @param clazzs
	 * @return
	 */
	public static String classesToStr(Class<?>[] clazzs){
		// An empty array gives "()". {int.class, String.class} gives "(int,String)".
		if( clazzs.length == 0 ){
			return "()";
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append("(");
		for(int i=0;i<clazzs.length;i++){
			buffer.append(clazzs[i].getSimpleName());
			if ( i!=clazzs.length-1 ){
				buffer.append(",");
			}
		}
		buffer.append(")");
		return buffer.toString();
		
	}
	
	/**
	 * 返回匹配的那个, 如没有匹配返回 null
	 * 
	 * @param methods
	 * @param methodName
	 * @param args
	 * @return
	 */
	public static Method getSuitMethodInArray( Method[] methods, String methodName, Object... args ){
		// Argument classes come from the runtime objects, so a null argument throws here before
		// any matching.
		Class[] argClass = new Class[args.length]; 
		for(int i=0; i<args.length; i++){
			Class clz = args[i].getClass();
			argClass[i] = clz;
		}
		return getSuitMethodInArray(methods, methodName, argClass);
	}
	
	public static <T> T getSuitField( Object object, String fieldName, Class<T> filedType ){
		T t = null;
		if( object != null ){
			try {
				// getDeclaredField looks only at the object's own class, not its superclasses.
				// Every failure is caught and leaves the result null.
				Field field = object.getClass().getDeclaredField(fieldName);
				field.setAccessible(true);
				// Types must match exactly. An int field asked for as Integer.class, or a subtype
				// asked for as its supertype, yields null.
				if( field.getType() == filedType ){
					t = (T)field.get(object);
				}
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return t;
	}
	
	public static Method getSuitMethodInArray( Method[] methods, String methodName, Class<?>[] clazzs ){
		BHLog.i("寻找函数: " + methodName + Utils.classesToStr(clazzs) );
		// Methods are checked in array order, and the first full match is returned.
		for(Method m : methods){
			if( m.getName().equals(methodName) ){
				Class<?>[] params = m.getParameterTypes();
				if( params.length == clazzs.length ){
					// 匹配参数
					boolean findMethod = true;
					for(int i=0; i<params.length; i++){
						Class<?> clz = params[i];
						boolean isRight = false;
						// Argument classes are boxed, so each wrapper is accepted for its
						// primitive parameter. isAssignableFrom also admits subclasses and
						// implementations. There is no widening: an Integer argument does not
						// match a long parameter.
						if( clz == clazzs[i] ){
							isRight = true;
						}else if ( clz == int.class && clazzs[i] == Integer.class ){
							isRight = true;
						}else if ( clz == byte.class && clazzs[i] == Byte.class ){
							isRight = true;
						}else if ( clz == long.class && clazzs[i] == Long.class ){
							isRight = true;
						}else if ( clz == short.class && clazzs[i] == Short.class ){
							isRight = true;
						}else if ( clz == float.class && clazzs[i] == Float.class ){
							isRight = true;
						}else if ( clz == double.class && clazzs[i] == Double.class ){
							isRight = true;
						}else if ( clz == char.class && clazzs[i] == Character.class ){
							isRight = true;
						}else if ( clz == boolean.class && clazzs[i] == Boolean.class ){
							isRight = true;
						}else if ( clz.isAssignableFrom(  clazzs[i] ) == true ){ //子类和父类
							isRight = true;
						}
						
						// findMethod stays false once any parameter fails. The loop keeps going,
						// so the hint is logged once per mismatched parameter.
						if( isRight == false ){
							findMethod = false;
							BHLog.i("您要调用的函数是否为: " + methodName + Utils.classesToStr(params) + "? 请检查参数类型是否正确!");
						}
					}
					
					if( findMethod == true ){
						BHLog.i("找到函数:" +m.getName() + Utils.classesToStr(params) );
							// Makes a non-public matched method invocable by the caller.
							m.setAccessible(true);
							return m;
					}
				}else{
					// A same-named method with a different parameter count is only logged and
					// skipped.
					BHLog.i("发现重载函数: " + methodName + Utils.classesToStr(params) );
				}
			}
		}
		
		// Reached when no same-named method accepts all the argument classes.
		return null;
	}
	
	/**
	 * 读取 assets/appkeys.json 文件
	 * @param context
	 * @return
	 */
	public static String readAppkeysFromAssets(Context context){
		// With no Context no asset can be opened, so this logs an error and returns null.
		if( context == null){
			BHLog.e("未设置 Context 请调用setContext(Context)");
			return null;
		}
		
		String appkeysJson = null;
		try {
			InputStream is = context.getAssets().open("appkeys.json");
            
            // The buffer size comes from available(), and a single read call fills it. The bytes
            // are then decoded with the platform default charset.
            int size = is.available();
            
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            
            // Convert the buffer into a string.
            appkeysJson = new String(buffer);
		} catch (Exception e) {
			// Any failure, such as a missing asset or a read error, results in null.
			e.printStackTrace();
			BHLog.e("读取配置表失败请检查工程目录下 assets/appkeys.json");
			appkeysJson = null;
		}
		
		return appkeysJson;
	}

	
	/**
	 * 读取 assets 下指定的文件
	 * @param context
	 * @return
	 */
	public static String readFromAssets(Context context, String fileName){
		if( context == null){
			BHLog.e("未设置 Context 请调用setContext(Context)");
			return null;
		}
		
		String appkeysJson = null;
		try {
			// fileName is resolved relative to the assets root.
			InputStream is = context.getAssets().open(fileName);
            
            int size = is.available();
            
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            
            // Convert the buffer into a string.
            appkeysJson = new String(buffer);
		} catch (Exception e) {
			BHLog.e("读取配置表失败请检查工程目录下 assets/doplatform.json");
			appkeysJson = null;
		}
		
		return appkeysJson;
	}
	
	/**
	 * Returns true when the value is present and an instance of the required type, or absent but
	 * optional. It returns false for a null paramObj, a missing required value, a wrong type or a
	 * JSONException. There is no numeric conversion here, so a value of 3, which org.json parses
	 * as Integer, fails a Double check.
	 */
	public static boolean checkParam( JSONObject paramObj, ParamCheck paramCheck ){
		if( paramObj != null ){
			boolean isHasValue = paramObj.has( paramCheck.getParamName() );
			// The error text is set here, then control falls through to the final return false.
			if ( isHasValue == false && paramCheck.isMust() ){
				paramCheck.setErrorMsg(paramCheck.getParamName() + " 参数找不到!");
			}else{
				if( isHasValue ){
					try {
						Object object = paramObj.get(paramCheck.getParamName());
						boolean isClassRight = paramCheck.getParamType().isInstance( object );
						if ( isClassRight == false ){
							paramCheck.setErrorMsg( paramCheck.getParamName() + " 参数类型错误! 要求类型为 " +
									paramCheck.getParamType().getSimpleName() + " 传递的类型为 " +
									object.getClass().getSimpleName()
									);
							return false;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						paramCheck.setErrorMsg(paramCheck.getParamName() + " 参数找不到!");
						return false;
					}
				}
				
				
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 检验参数列表
	 * @param paramMap
	 * @param paramCheckList
	 * @return 如果未出错返回null，如果出错返回出错的Object( 其保存有错误消息 )
	 */
	public static ParamCheck checkParamList( Map<String,Object> paramMap, ParamCheck[] paramCheckList ){
		// Stops at the first failing descriptor and returns it. Returns null only if every check
		// passes. Converted values are written back, so paramMap must be mutable.
		for( ParamCheck paramCheck : paramCheckList ){
			boolean isHasValue = paramMap.containsKey( paramCheck.getParamName() );
			if ( isHasValue == false && paramCheck.isMust() ){
				paramCheck.setErrorMsg(paramCheck.getParamName() + " 参数找不到!");
				return paramCheck;
			}else{
				if( isHasValue){
					Object object = paramMap.get(paramCheck.getParamName());
					// A null result means a type mismatch. A null map value always fails, because
					// isInstance(null) is false.
					Object newObject = Utils.checkParamType( object, paramCheck.getParamType() );
					if ( newObject == null ){
						paramCheck.setErrorMsg( paramCheck.getParamName() + " 参数类型错误! 要求类型为 " +
								paramCheck.getParamType().getSimpleName() + " 传递的类型为 " +
								(object == null ? null : object.getClass().getSimpleName())
								);
						return paramCheck;
					}else if( object != newObject ){
						// Replaces the original value with its converted form so callers read the
						// required type.
						paramMap.remove(paramCheck.getParamName());
						paramMap.put(paramCheck.getParamName(), newObject);
					}
				}
			}
		}
		
		return null;
	}
	
	private static Object checkParamType( Object object , Class<?> clazz ){
		Object newObject = null;
		// int and long are swapped for their wrappers so isInstance can test the boxed values held
		// in maps. Other primitive classes are not swapped, and isInstance is false for every
		// primitive class.
		if( int.class == clazz ){
			clazz = Integer.class;
		}
		
		if( clazz == long.class ){
			clazz = Long.class;
		}

		// Values already of the required type pass through unchanged. The branches below convert
		// only specific numeric types.
		if( clazz.isInstance(object) ){
			newObject = object;
		}else if( clazz == Double.class || clazz == double.class ){
			if( Integer.class.isInstance(object) ){
				// Integer and Long become Double through their string form: 5 becomes "5", then
				// 5.0.
				newObject = Double.parseDouble(object.toString());
			}else if( Long.class.isInstance(object) ){
				newObject = Double.parseDouble(object.toString());
			}else if( Double.class.isInstance(object) ){
				newObject = object;
			}
		}else if( clazz == Float.class || clazz == float.class ){
			if( Integer.class.isInstance(object) ){
				newObject = Float.parseFloat(object.toString());
			}else if( Long.class.isInstance(object) ){
				newObject = Float.parseFloat(object.toString());
			}else if( Double.class.isInstance(object) ){
				// A Double goes to float through its text: 0.1d becomes "0.1", then 0.1f, with
				// float precision.
				newObject = Float.parseFloat(object.toString());
			}else if( Float.class.isInstance(object) ){
				newObject = object;
			}
		}else if( clazz == Long.class ){
			// Only an Integer is widened to Long. A Double given for a long parameter returns
			// null.
			if( Integer.class.isInstance(object) ){
				newObject = Long.parseLong(object.toString());
			}
		}
		
		return newObject;
	}
}
