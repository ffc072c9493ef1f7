/*
 * Unwraps the Context that GroMore hands to custom adapters when the Pangle plugin layer wraps it,
 * returning the original context or activity for third-party SDKs. getadapterapplication builds on
 * it to reach the CustumApplication, and both fall back to CustomActivityManager's top activity if
 * unwrapping throws.
 */
package com.valtavel.core.booklib.ad.gromore.adapter;

import android.content.Context;

import com.bytedance.pangle.PluginContext;
import com.bytedance.pangle.wrapper.PluginActivityWrapper;
import com.bytedance.pangle.wrapper.PluginApplicationWrapper;
import com.bytedance.pangle.wrapper.PluginFragmentActivityWrapper;
import com.valtavel.core.base.CustomActivityManager;
import com.valtavel.core.base.CustumApplication;

public class AdapterUtility {
	/***
	* 获取adapter的Context
	 **/
	public static Context getadaptercontext(Context context){
		try{
			if (context instanceof PluginContext) {
				return ((PluginContext)context).mOriginContext;

			} else if (context instanceof PluginActivityWrapper) {
				return ((PluginActivityWrapper)context).mOriginActivity;

			} else if (context instanceof PluginFragmentActivityWrapper) {
				return ((PluginFragmentActivityWrapper)context).mOriginActivity;
			} else if (context instanceof PluginApplicationWrapper) {
				// Application wrappers are unwrapped two levels: from the wrapper to its plugin
				// context, then to that context's original context.
				return ((PluginApplicationWrapper)context).mPluginContext.mOriginContext;
			} else {
				return context;
			}
		}catch (Exception e){
			return CustomActivityManager.getInstance().getTopActivity();
		}
	}

	public static CustumApplication getadapterapplication(Context context){
		try{
			Context _context = getadaptercontext(context);
			return (CustumApplication) _context.getApplicationContext();
		}catch (Exception e){
			return (CustumApplication)CustomActivityManager.getInstance().getTopActivity().getApplicationContext();
		}
	}
}
