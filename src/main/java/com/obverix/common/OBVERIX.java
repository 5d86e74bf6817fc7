/*
 * Static entry point a game calls to drive the SDK. It stores the app id and key in AppConfig,
 * hands start-up to InitData, and opens the login and payment activities, keeping the caller's
 * listener in a shared static field. Results come back as messages to the static handler, which
 * passes each message code to the login/payment, account-switch or exit listener. A listener that
 * is still null when its message arrives makes the call fail inside the handler's catch, so the
 * result is dropped. setExtData sends role details to WZSDK for reporting.
 */
package com.obverix.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.obverix.activity.YXGLoginActivity;
import com.obverix.activity.YXGPaymentActivity;
import com.obverix.config.AppConfig;
import com.obverix.http.ApiAsyncTask;
import com.obverix.http.ApiRequestListener;
import com.obverix.model.PaymentInfo;
import com.obverix.push.PushService;
import com.obverix.sdk.InitData;
import com.obverix.sdk.Loginout;
import com.obverix.sdk.WZSDK;
import com.obverix.utils.Seference;
import com.obverix.utils.UserInfo;
import com.obverix.utils.Utils;
import com.obverix.view.Exitdialog;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class OBVERIX {

	public static boolean isShow=true;
	public static boolean iswelcom=true;
	
    /**
     * Set by both login and payment, so whichever ran last receives the results for handler codes
     * 1 and 2.
     */
    public static ApiListenerInfo apiListenerInfo;//公共接口监听器
    
    public static Timer timer;
    private static ApiAsyncTask RoleinfoTask;//角色上报内部
	/**
	 * Passes the device agent and initListener to InitData. If getAgent throws, the exception is
	 * only printed and initListener is never passed on.
	 */
	public static void initInterface(final Context context,int appId,String appKey,final InitListener initListener){
		String agent = "";
		try {
			AppConfig.appId = appId;
			AppConfig.appKey = appKey;
			agent = Utils.getAgent(context);
			new InitData(context,agent,true,initListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	/**
	 * The listener is stored before the activity starts. Any exception here is swallowed without a
	 * log.
	 */
	public static void login(Activity context,int appId,String appKey,final ApiListenerInfo listener){
		try {
			AppConfig.appId = appId;
			AppConfig.appKey = appKey;
			Intent intent = new Intent(context,YXGLoginActivity.class);
			apiListenerInfo = listener;
			context.startActivity(intent);	
        } catch (Exception e) {

        }
	}
    /**
     * App id and key come from payInfo rather than from parameters. The info reaches
     * YXGPaymentActivity as the Parcelable extra "yxg_pay_info".
     */
    public static void payment(Activity activity, PaymentInfo payInfo,final ApiListenerInfo listener) {
        try {
        	AppConfig.appId = payInfo.getAppid();
			AppConfig.appKey =payInfo.getAppKey();
			// The agent is cleared and then always refilled from Utils.getAgent, so any agent the
			// caller set on payInfo is replaced.
			payInfo.setAgent("");
			if("".equals(payInfo.getAgent())){
				payInfo.setAgent(Utils.getAgent(activity));
			}
            Intent intent = new Intent(activity,YXGPaymentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("yxg_pay_info", payInfo);
            intent.putExtras(bundle);
            apiListenerInfo = listener;
            activity.startActivity(intent);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    //切换账号
  	public static UserApiListenerInfo userlistenerinfo;
    public static void onCreate(Activity context) {
        Log.i("kk", "onCreate"); 
    }
    public static void onStop(Activity context) {
        Log.i("kk", "onstop");
    }
    public static void onDestroy(Activity context) {
        Log.i("kk", "onDestroy");
    }
    public static void onResume(Activity context) {
        Log.i("kk", "onResume");
        // The float is shown only while AppConfig.isShow is set, and onPause hides it again.
        if(AppConfig.isShow){
        	PushService.showFloat();
        }
    }
    public static void onPause(Activity context) {
        Log.i("kk", "onPause");
        PushService.hideFloat();
    }
    public static void onRestart(Activity context) {
        Log.i("kk", "onRestart");
    }
    public static void onNewIntent(Intent intent) {
        Log.i("kk", "onNewIntent");
    }
    public static void onActivityResult(Activity context,int paramInt1,int paramInt2,Intent paramIntent) {
        Log.i("kk", "onActivityResult");
    }
    /**
     * 切换账号监听
     */
    public static void setUserListener(final UserApiListenerInfo userlistener) {
    	userlistenerinfo = userlistener;
    }
    
    /**
     * Joins every saved account from Seference into one string of account:password:uid entries,
     * each ending in '#'. For example, two accounts give "a:p1:7#b:p2:9#". The string is stored as
     * UserInfo's fourth argument. A null list saves nothing, while an empty list saves an empty
     * string.
     */
    public static void saveUserToSd(Context context){
    	Seference seference = new Seference(context);
    	List<HashMap<String, String>> accountdata = seference.getContentList();
    	UserInfo userInfo = new UserInfo(context);
    	String tempUser = "";
    	String tempPwd = "";
    	String tempUid = "";
    	String users = "";
    	if(accountdata!=null){
    		for(int i=0;i<accountdata.size();i++){
    			tempUser = accountdata.get(i).get("account");
    			tempPwd = accountdata.get(i).get("password");
    			tempUid = accountdata.get(i).get("uid");
        		users+=tempUser+":"+tempPwd+":"+tempUid+"#";
        	}
    		userInfo.saveUserInfo("", "", "", users);
    	}
		
    }
    
/**
 * The no-argument Handler binds to the Looper of the thread that loads this class. Codes 1 and 2
 * go to apiListenerInfo, 3 to the account-switch listener, and 11 and 20 to the exit listener;
 * other codes are ignored.
 */
public static Handler handler = new Handler(){
    	
    	@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
    		try{
	    		switch (msg.what) {
	    		case 1:
	    			apiListenerInfo.onSuccess(msg.obj);
	    			break;
	    		case 2://支付
	    			try {
						apiListenerInfo.onSuccess(msg.obj);
					} catch (Exception e) {
					}
	    			break;
	    		case 3:
	    			try {
	    				userlistenerinfo.onLogout(msg.obj);
					} catch (Exception e) {
					}
	    				
	    			break;
				case 11:
					mExitListener.ExitSuccess("exit");
					break;
				case 20:
					mExitListener.ExitSuccess("exit");
					break;
	    		default:
	    			break;
	    		}
    		}catch(Exception e){
    			
    		}
    	};
    };
    
    /**
     * Reporting runs before logging. Only zone, role id, name and level are forwarded; scene,
     * balance, Vip, party and the two times appear in the log only.
     */
    public static void setExtData(final Context context,String scene_Id,String roleId,String roleName,String roleLevel,String zoneId,String zoneName,String balance,String Vip,String partyName,String roleCTime,String roleLevelMTime){
    	
    	getRoleinfo(context,scene_Id, roleId, roleName, roleLevel, zoneId, zoneName, balance, Vip, partyName, roleCTime, roleLevelMTime);//注册角色信息
    	
    	Log.i("kk", "额外信息场景"+scene_Id+"角色id"+roleId+"角色名"+roleName+"角色等级"+roleLevel+"服务器id"+zoneId+
    			"服务器名"+zoneName+"游戏币余额"+balance+"帮派partyName创建时间"+roleCTime+"升级时间"+roleLevelMTime);
    }
    
    private static void getRoleinfo(Context mContext, String scene_id,
			String roleId, String roleName, String roleLevel, String serverid,
			String serverName, String Balance, String Vip, String partyName, String roleCTime,
			String roleLevelMTime) {
		try {
            String agent = "";
            agent = Utils.getAgent(mContext);
            // The returned task is kept in RoleinfoTask. Its listener is empty, so success or
            // failure of the report has no effect.
            RoleinfoTask =  WZSDK.get().startRoleinfo(mContext, AppConfig.appId, AppConfig.appKey, agent,AppConfig.uid,serverid,serverName,roleId,roleName,roleLevel,new ApiRequestListener() {
				
				@Override
				public void onSuccess(Object obj) {
					
				}
				
				@Override
				public void onError(int statusCode) {
					
				}
			});//角色信息上报
        } catch (Exception e) {
           
        }
	}
	/**
     * 显示退出对话框，确认退出时调用退出接口并通过exitlistener回调结果
     * @param activity 传入退出应用的activity
     * @param exitlistener 退出结果监听
     */
    private static ExitListener mExitListener;
    private static Exitdialog exitdialog;
    /**
     * The exit listener is stored for handler codes 11 and 20. Confirming passes handler to
     * Loginout.ExitLoginout, so ExitSuccess arrives as a message, while cancelling calls fail
     * directly. Button ids are looked up by resource name on each click.
     */
    public static void exit(final Activity activity,final ExitListener exitlistener){
			Log.i("kk","---exit--");
			mExitListener = exitlistener;
			exitdialog = new Exitdialog(activity, AppConfig.resourceId(activity, "yxg_MyDialog", "style"),new Exitdialog.Exitdialoglistener() {
				
				@Override
				public void onClick(View view) {
					if(view.getId() == AppConfig.resourceId(activity, "dialog_exit", "id")){
						// 退出
						Loginout.ExitLoginout(activity, handler);
						exitdialog.dismiss();
					}
					else if(view.getId() ==AppConfig.resourceId(activity, "dialog_cancel", "id")){
						// 取消
						exitlistener.fail("fail");
						exitdialog.dismiss();
					}
				}
			});
			exitdialog.show();
    }
    
    /**
     * Only logs; no state is set up here.
     */
    public static void applicationInit(Context context){
		
		Log.i("kk", "applicationInit");
	}
	
	
}
