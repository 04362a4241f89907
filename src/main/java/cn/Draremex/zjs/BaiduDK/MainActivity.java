/*
 * Bridges a native game layer to the DkPlatform SDK. onCreate stores the activity in the static
 * context, initialises the SDK and registers listeners. After that, the static entry points start
 * login, logout, charging or the account screen. Login results go back through
 * NativeLib.SendBDDKLoginState to the callback name saved by ShowBDDKLoginView: code 0 with the
 * user's uid and session id on success, or empty strings with 100 otherwise. Every static method
 * reads context, so onCreate must run before any of them.
 */
package cn.Draremex.zjs.BaiduDK;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.widget.Toast;

import cn.Draremex.util.GameApp;
import cn.Draremex.util.NativeLib;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkPlatformSettings;
import com.bridetra.platform.DkProCallbackListener;
import com.bridetra.platform.entry.DkBaseUserInfo;

public class MainActivity extends GameApp {
	/**
	 * Set in onCreate and shared by every static method and listener here; it is null until the
	 * activity is created.
	 */
	static Activity context;  //当前activity上下文
	/**
	 * Callback name handed back to the native layer with each login result; ShowBDDKLoginView sets
	 * it, so the handler's reports carry whichever name was stored last.
	 */
	static String luaLoginStatusFun= null;
	
	private static DkProCallbackListener.OnExitChargeCenterListener mOnExitChargeCenterListener;

	/**
	 * On message 1 it runs the same login flow as ShowBDDKLoginView; any other message reports
	 * failure code 100 at once.
	 */
	private static Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				DkPlatform.getInstance().dkLogin(context, new
					DkProCallbackListener.OnLoginProcessListener(){
					@Override
					public void onLoginProcess(int loginState) {
						switch(loginState){
						case 1021:
							// 登录完成，回传用户信息
							Toast.makeText(context, "\u9427\u8bf2\u7d8d\u93b4\u612c\u59db", Toast.LENGTH_LONG).show();
							DkBaseUserInfo userInfo = DkPlatform.getInstance().dkGetMyBaseInfo(context);
							
							NativeLib.SendBDDKLoginState(luaLoginStatusFun, userInfo.getUid(), userInfo.getSessionId(),0);
							break;
						// Shows a toast, then falls through into default, so state 1106 is also
						// reported with code 100.
						case 1106:
							Toast.makeText(context, "\u9422\u3126\u57db\u9359\u6828\u79f7\u9427\u8bf2\u7d8d", Toast.LENGTH_LONG).show();
						default:
							NativeLib.SendBDDKLoginState(luaLoginStatusFun, "", "",100);
							break;
						}
						
					}});
				break;
				default:
					NativeLib.SendBDDKLoginState(luaLoginStatusFun, "", "",100);
			}
		}
	};
	
	
	/**
	 * Passes context to the SDK init, so it must run after the assignment in onCreate; the
	 * landscape orientation is set only after init.
	 */
	public static void initSDK(){
		DkPlatformSettings info = new DkPlatformSettings();  
		info.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
		//百度移动游戏注册的游戏id		
		info.setmAppid("YOUR_APP_ID");
		//百度移动游戏注册的appKey
		info.setmAppkey("YOUR_APP_KEY");
		//初始化百度SDK
		DkPlatform.getInstance().init(context, info);
		 //设置横向屏幕
		 DkPlatform.getInstance().dkSetScreenOrientation(DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE);
	}
	
	public static void SDKLogout(){		
		DkPlatform.getInstance().dkLogout(context);	
	}
	
	/**
	 * @param luaFun ：回调函数
	 */
	public static void ShowBDDKLoginView(String  luaFun,int type ,int gvip ){
		// Stored before dkLogin so that the listener, which may fire later, sends its result to
		// this name.
		luaLoginStatusFun = luaFun;
	
		DkPlatform.getInstance().dkLogin(context, new
				DkProCallbackListener.OnLoginProcessListener(){
				@Override
				public void onLoginProcess(int loginState) {
					switch(loginState){
					// Only state 1021 counts as success: it fetches the user's base info and sends
					// uid and session id with code 0.
					case 1021:
						// 登录完成，回传用户信息
						Toast.makeText(context, "\u9427\u8bf2\u7d8d\u93b4\u612c\u59db", Toast.LENGTH_LONG).show();
						DkBaseUserInfo userInfo = DkPlatform.getInstance().dkGetMyBaseInfo(context);
						
						NativeLib.SendBDDKLoginState(luaLoginStatusFun, userInfo.getUid(), userInfo.getSessionId(),0);
						break;
					case 1106:
						Toast.makeText(context, "\u9422\u3126\u57db\u9359\u6828\u79f7\u9427\u8bf2\u7d8d", Toast.LENGTH_LONG).show();
					default:
						NativeLib.SendBDDKLoginState(luaLoginStatusFun, "", "",100);
						break;
					}
				}});
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before initSDK, which hands it to the SDK's init.
		context = this;
		super.onCreate(savedInstanceState);		
		createShortCut(getClass(),
                R.string.app_name,
                R.drawable.ic_launcher);
		initSDK();
		
		
		// Its doOrderCheck does nothing; ShowBDDKChargeView passes this listener to the SDK, and
		// before onCreate it is still null.
		mOnExitChargeCenterListener = new DkProCallbackListener.OnExitChargeCenterListener(){
            @Override
            public void doOrderCheck(boolean toOrder, String status) 
            {
            }};       
              // When the SDK reports a user logout, the whole process exits.
              DkPlatform.getInstance().dkSetOnUserLogoutListener(new DkProCallbackListener.OnUserLogoutLister(){
          		@Override
          		public void onUserLogout() {
          			System.exit(0);
          		}      	            		
              });
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	public static void ShowBDDKChargeView(String cpOrderId,int totalFee,int urlID	){
		// Extra info joins order id, fee and urlID with commas, so ("A7", 600, 2) gives
		// "A7,600,2"; cpOrderId is also passed on its own.
		StringBuilder sExInfo = new StringBuilder();
		sExInfo.append(cpOrderId)
		.append(",")
		.append(totalFee)
				.append(",")
				.append(urlID);
        DkPlatform.getInstance().
        dkUniPayForCoin(context,
                10, "\u934f\u51a8\u7582", cpOrderId, 0, 
                sExInfo.toString(), 
                mOnExitChargeCenterListener);	
	}
	
	
	public static void ShowbaiduCommunity(){
		DkPlatform.getInstance().dkAccountManager(context);
	}
	
	@Override
    protected void onDestroy() {
	   super.onDestroy();
       // SDK resources are released after the activity's own teardown has run.
       DkPlatform.getInstance().dkReleaseResource(this);
	}
	
	
}
