/*
 * Bridges a Unity game to native Android services. Unity calls the public methods (Login, Pay,
 * Share, LogAccount and others), which mostly hop onto the UI thread and drive one shared
 * UnityGame helper. Results go back through UnitySendMessage to a single receiver object. The
 * helper is created lazily in InitGameone once the base activity reports permissions done, so
 * entry points called earlier either do nothing or only start initialisation. Purchases flow from
 * Pay or startPromo through setUnityGame to startGoogleBilling, and outcomes come back through the
 * inner billing plugin. Login outcomes arrive through MyPlugin, which then asks for local prices.
 */
package com.unity3d.player;

import SDKList.GoogleProduct;
import SDKList.Promo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import backprocess.BatchProcess;
import backprocess.Recharge;

import channel.ShareInfo;

import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.Sharer;
import com.facebook.share.widget.AppInviteDialog;
import com.game.unitywithgamesdk.UnityGame;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import generalClass.Encrypt;
import generalClass.GameInfo;
import generalClass.GameSDK;
import generalClass.MgoConfig;

import googlePlayBilling.Inventory;
import googlePlayBilling.Purchase;
import googlePlayBilling.SkuDetails;

import googlePlayCustom.GoogleBillingPayment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONObject;

import statistic.Appsflyer;

import unity_plugin.FacebookInvitePlugin;
import unity_plugin.FacebookPlugin;
import unity_plugin.GoogleBillingPlugin;
import unity_plugin.IPlugin;
import unity_plugin.LineSharePlugin;

/**
 * Also implements the WeChat SDK event handler, so that SDK's requests and responses can be
 * delivered to onReq and onResp.
 */
public class MainAct extends com.gameone.tbv.UnityPlayerActivity implements IWXAPIEventHandler {
	private final boolean isDebug= true;
	private UnityGame unityGame=null;
	/**
	 * Set in onCreate and read by UI-thread callbacks for toasts, photo saving, sharing and
	 * analytics; being static, it refers to the most recently created instance.
	 */
	private static Activity m_act;
	/**
	 * Created with the activity and handed to the helper on every billing request; onDestroy
	 * disposes its IAB helper and clears the reference.
	 */
	GoogleBillingPayment googleBillingPayment = new GoogleBillingPayment();

	public MainAct() {
		super();

	}
	@Override
	public void OnPermissionDone(){
		// Initialisation waits for this callback from the base activity, so the helper stays null
		// until permissions have been handled.
		this.InitGameone();
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_act =this;

		// Keeps the screen from dimming while the game runs.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Hides the navigation and status bars; IMMERSIVE_STICKY lets a swipe show them briefly
		// before they hide again, and HideNavigation reapplies these same flags.
		m_act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);




		try {	
			// Logs the Base64 SHA digest of each signing certificate of a fixed package, the
			// key-hash form the Facebook SDK uses; a missing package or algorithm is only logged
			// and startup continues.
			PackageInfo info = this.getPackageManager().getPackageInfo("com.gameone.tbv", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("VincentSDK KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.d("VincentSDK", "package name not found");
		} catch (NoSuchAlgorithmException e) {
			Log.d("VincentSDK", "NoSuchAlgorithmException");
		}


	}



	void InitGameone(){
		// Tracking starts on every call, but the helper is built only on the first call; later
		// calls keep the existing instance.
		Appsflyer.getInstance().startTracking(this);
		if (unityGame == null) {
			unityGame = new UnityGame();

			unityGame.setContext( this);
			// The launch intent is reported with the tag "onCreate"; onNewIntent repeats this with
			// "onNewIntent" for intents that arrive later.
			unityGame.startStatistic(getIntent(), "onCreate", new MyPlugin());
			unityGame.initFBSDK();

		}
	}


	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Intents that arrive before initialisation are not reported.
		if(unityGame!=null)unityGame.startStatistic(intent, "onNewIntent",new MyPlugin());
	}

	@Override
	public void onReq(BaseReq request) {
		Log.d("DEBUG_MSG", "on req");
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("DEBUG_MSG","WXEntryActivity : " + resp.errCode + " type : " + resp.getType() + " transaction : " + resp.transaction + " errorStr:" + resp.errStr);
		// Shows the numeric error code as a toast and then closes this activity.
		Toast.makeText(MainAct.this, String.valueOf(resp.errCode), Toast.LENGTH_LONG).show();
		finish();
	}
	
	private void showTips(final String strTips) {
		// Posts the toast to the UI thread so the method can be called from any thread, using
		// m_act as the context.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(m_act, strTips, Toast.LENGTH_LONG).show();
			}
		});
	}

	


	// 登录
	public void Login()
	{
		Log.v("VincentSDK", "Login()");
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// When the helper is still null, this call only runs InitGameone and does not call
				// start.
				if (unityGame!=null){
					unityGame.setContext(MainAct.this);
					unityGame.start(new MyPlugin());

				}
				else{
					MainAct.this.InitGameone();
				}
			}
		});
		
	}

	public void Logout()
	{
		Log.v("VincentSDK", "logout()");
		this.runOnUiThread(new Runnable() {
			public void run() {
				// Does not touch the helper; it only tells Unity to go back to its login screen.
				UnityPlayer.UnitySendMessage("VincentSDK", "Back2Login", "");

			}
		});

	}
	
	// 切换账号
	public void Switch()
	{
		Log.v("VincentSDK", "Switch()");
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Same pattern as Login, but asks the helper to change account.
				if (unityGame!=null){
					unityGame.setContext(MainAct.this);
					unityGame.changeAcc(new MyPlugin());
				}
				else{
					MainAct.this.InitGameone();
				}
			}
		});
	}
	
	// 支付
	public void Pay(final String product_id, String product_name, int price, int sid, int acct_id)
	{
		// Only product_id shapes the billing request; the name, price, server and account id are
		// only logged.
		Log.v("VincentSDK", String.format("Pay:product_id=%s,product_name=%s,price=%d,sid=%d,acct_id=%d",
				product_id, product_name, price, sid, acct_id));
		// 需要调起支付界面
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GoogleProduct googleProduct = new GoogleProduct();
				googleProduct.setId(new String[]{product_id});
				googleProduct.setGamepoint(0);
				// Each purchase attempt gets a fresh trade number from Encrypt.getTradeNo.
				googleProduct.setTransactionNumber(new Encrypt().getTradeNo("STCGP", 20));
				googleProduct.setType("purchase");
				// Does nothing when the helper is null, so a purchase made before initialisation
				// produces no Unity callback.
				setUnityGame(googleProduct);

			}
		});
	}
	/**
	 * Pushes the shared payment object, this activity, the MgoConfig key and the product onto the
	 * helper before every start, so each request uses current values. Among the callers here, the
	 * type string ("purchase", "promo", "getLocalPrice") is what tells the requests apart.
	 */
	public void setUnityGame(GoogleProduct googleProduct){
		if (unityGame!=null) {
			unityGame.setGoogleBillingPayment(googleBillingPayment);
			unityGame.setContext(MainAct.this);
			unityGame.setActivity(MainAct.this);
			unityGame.setBase64EncodedPublicKey(MgoConfig.getBase64Key());
			unityGame.setGoogleProduct(googleProduct);
            unityGame.startGoogleBilling(new googleBillingPlugin());
		}
	}
	public void startPromo(){

			if (unityGame==null) return;
			// The promo list is read once from the payment object held by the helper's gameSDK;
			// each job later fetches its entry by index from this same list.
			final LinkedList<Promo> promosCodes = unityGame.gameSDK.getGoogleBillingPayment().getPromosCode();
			final BatchProcess bp= BatchProcess.getInstance();

			// Queues one batch job per promo code; index is copied into a final local because the
			// anonymous class can only capture final locals.
			for (int i=0;i<promosCodes.size();i++)
			{
				final int index=i;
				bp.addProcess(new BatchProcess.CallBack() {
					@Override
					public void execute() {
						GoogleProduct googleProduct = new GoogleProduct();
						googleProduct.setId(new String[]{promosCodes.get(index).getId()});
						googleProduct.setGamepoint(0);
						googleProduct.setTransactionNumber(new Encrypt().getTradeNo("STCGP", 20));
						googleProduct.setType("promo");
						googleProduct.setProductType(promosCodes.get(index).getType());
						setUnityGame(googleProduct);

					}

					@Override
					public void finish() {
						Log.d("DEBUG_MSG", "finish in promo");
						try {
							// When a job reports finish, execute is called again on the same
							// batch, and any exception it throws is discarded.
							bp.execute();
						} catch (Exception e) {
						}
					}
				});
			}

			// Starts the batch; with an empty promo list nothing was queued by this call.
			bp.execute();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.v("VincentSDK", "onActivityResult()" + requestCode + "," + resultCode + "," + intent);
		if (unityGame!=null) {
			// The Facebook handler gets the result first, then the in-app billing helper; super
			// runs only if neither claims it, or when the helper is null.
			if(unityGame.onFacebookActivityResult(requestCode,resultCode,intent,this)) {
				Log.v("VincentSDK", "onActivityResult handle by fb");
			}

			else if (!unityGame.getGoogleBillingPayment().getIabHelper().handleActivityResult(requestCode, resultCode, intent)) {
				super.onActivityResult(requestCode, resultCode, intent);
			}

			else {
				Log.v("VincentSDK", "onActivityResult handled by IABUtil");
			}

		} else {
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}


    public class googleBillingPlugin implements GoogleBillingPlugin {

        @Override
        public String buyItem(int id, String name, String description,
                              Purchase objPurchase, GameSDK unityGameSDK) {
            Log.v("VincentSDK", "buyItem():status=" + id + ",message=" + name + ",platform=" + description
                    + ",ProductId=" + unityGameSDK.getProductId() + ",gamepoint=" + unityGameSDK.getGamepoint());

            // A result is sent to Unity only when description is "Mgo": id 1 sends "success" and
            // any other id sends the literal "faild".
            if (description.equals("Mgo")) {
                if (id == 1) {
                    UnityPlayer.UnitySendMessage("VincentSDK", "OnPayResult", "success");
                } else {
                    UnityPlayer.UnitySendMessage("VincentSDK", "OnPayResult", "faild");
                }
            }
            return null;

        }

        @Override
        public String buyItem(int id, String name, String description,
                              GameSDK unityGameSDK) {
            Log.v("VincentSDK", "buyItem():status=" + id + ",message=" + name + ",platform=" + description);
            // This overload has no Purchase and always reports "faild" to Unity.
            UnityPlayer.UnitySendMessage("VincentSDK", "OnPayResult", "faild");
            return null;

        }

        @Override
        public void getInventory(Inventory inventory) {
            // These seven ids match the list requested in MyPlugin.onResult; a product added to
            // one list is priced only if it is also added to the other.
            String[] products = new String[] {
                    "tbv.80g", "tbv.380g", "tbv.780g", "tbv.1638g","tbv.3388g","tbv.8885g","tbv.special102" };
            String result = "";
            // Joins products that have details as id#price pairs separated by "_". For example, if
            // only tbv.80g ($0.99) and tbv.380g ($4.99) are found, the result is
            // "tbv.80g#$0.99_tbv.380g#$4.99"; if none are found, an empty string is sent.
            for (int i = 0; i < products.length; i++) {
                SkuDetails skuDetails = inventory.getSkuDetails(products[i]);
                if (skuDetails != null) {
                    if(result.isEmpty()){
                        result = products[i] + "#" + skuDetails.getPrice();
                    }
                    else {
                        result = result + "_" + products[i] + "#" + skuDetails.getPrice();
                    }
                }
            }


			// unity send message
            UnityPlayer.UnitySendMessage("VincentSDK", "OnGetLocalPrices", result);

        }

    }

	public class MyPlugin implements IPlugin
	{
		// 登录成功
		@Override
		public void onResult(String user_id, String acc_name, String extra, String token, Context context)
		{
			Log.v("VincentSDK", "MyPlugin:onResult()"+user_id+" token : "+ token);

			// For user "123" and token "abc", Unity receives "123#android_abc#GO#52".
			UnityPlayer.UnitySendMessage("VincentSDK", "OnLoginResult",
					String.format("%s#android_%s#%s#%d", user_id,token, "GO",52));

			// After a successful login, requests local prices for the seven products; the answer
			// arrives through googleBillingPlugin.getInventory.
			GoogleProduct googleProduct = new GoogleProduct();
			googleProduct.setId(new String[]{"tbv.80g", "tbv.380g", "tbv.780g", "tbv.1638g","tbv.3388g","tbv.8885g","tbv.special102" });
			googleProduct.setType("getLocalPrice");
			setUnityGame(googleProduct);

		}
		
		@Override
		public void onResult() { // 未登录成功
			Log.v("VincentSDK", "MyPlugin:onResult() onBackPressed in OnResult");
			UnityPlayer.UnitySendMessage("VincentSDK", "OnLoginResult", "fail");
		}

		@Override
		public void onSetting(String result){
			Log.v("VincentSDK", "MyPlugin:onSetting()"+result);
			try {
				// Reads the "hidden" flags under "global" and "cs", which are only logged; bad
				// JSON or missing keys throw and are caught and logged.
				JSONObject js=new JSONObject(result);
				boolean showGameone=js.getJSONObject("global").getBoolean("hidden");
				boolean showCS=js.getJSONObject("cs").getBoolean("hidden");
				Log.d("DEBUG_MSG","global : "+showGameone+" cs : "+showCS);
			}catch (Exception e){
				Log.d("DEBUG_MSG","error : "+e.toString());
			}
		}

	}

	public void Init()
	{
		
	}

	public boolean IsLogin()
	{
		// Always reports logged in; Init above is empty.
		return true;
	}
	
	public String getChannelInfo()
	{
		try{
		      // Reads ChannelInfo from the manifest meta-data; any exception, including a null
		      // metaData bundle, gives "unknow".
		      ApplicationInfo appInfo = this.getPackageManager()
			          .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
              return appInfo.metaData.getString("ChannelInfo");
		}
	    catch (Exception e) {
	    	e.printStackTrace();
	    }
		return "unknow";
		
	}
    public String getLanguage(){
        // Returns the locale's country code in lower case, for example "TW" becomes "tw"; "hk" is
        // returned only if the lookup throws.
        String res="hk";
        try{
            res = getResources().getConfiguration().locale.getCountry();
            return res.toLowerCase();
        }catch(Exception e){
            e.printStackTrace();
        }
        return res;

    }
	
	public boolean getQuitGame()
	{
		try{
		      ApplicationInfo appInfo = this.getPackageManager()
			          .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		      // Bundle.getInt returns 0 for a missing key, so only a positive quitGame value
		      // yields true.
		      int quitVal = appInfo.metaData.getInt("quitGame");
		      if (quitVal > 0){
		          return true;
		      }
	    }
	    catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return false;
	}


	public void QuitGame()
	{
		// Only notifies Unity; the activity itself is not finished here.
		UnityPlayer.UnitySendMessage("VincentSDK", "OnQuitGame", "");
	}

	public String getVersionInfo()
	{
		try{
		     // This method and _GetVersionName return the same versionName; a lookup failure gives
		     // "unknow".
		     return this.getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionName;
	    }
	    catch (PackageManager.NameNotFoundException e) {
	    	e.printStackTrace();
	    }
		return "unknow";
	}
	
	
	public String _GetVersionName()
	{
		try{
		     return this.getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionName;
	    }
	    catch (PackageManager.NameNotFoundException e) {
	    	e.printStackTrace();
	    }
		return "unknow";
		
	}
	
	public String _GetPackageName()
	{
		try{
		     // Returns the installed package name, or "unknow" if the lookup fails.
		     return this.getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).packageName;
	    }
	    catch (PackageManager.NameNotFoundException e) {
	    	e.printStackTrace();
	    }	    
		return "unknow";
	}


	@Override
	public void onResume()
	{
		super.onResume();
	    // isUnityInited comes from the base activity; both lifecycle hooks skip their work until
	    // it is set and the helper exists.
	    if(!isUnityInited) return ;
		if(unityGame!=null) {

            AppEventsLogger.activateApp(this);
			// Each resume after initialisation creates a new Recharge and calls restartTransaction
			// with this activity.
			Recharge r=new Recharge();
			r.restartTransaction(this);

		}
		
	}
	
	@Override
    public void onPause()
	{
        super.onPause();
        if(!isUnityInited) return ;
		if(unityGame!=null) AppEventsLogger.deactivateApp(this);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Disposes the billing helper, then clears the reference so that no later code reaches a
		// disposed helper.
		if (googleBillingPayment.getIabHelper() != null) {
			googleBillingPayment.getIabHelper().dispose();
		}

		googleBillingPayment.setIabHelper(null);
	}

	private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		int quality = 100;
		// Starts at JPEG quality 100 and re-encodes at lower quality only if the output is too
		// large.
		bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
		byte[] result = output.toByteArray();
		// 逐步降低 JPEG 质量，直到数据小于 32 KB
		while (result.length >= 32768 && quality > 5) {
			Log.d("VincentSDK", "bmpToByteArray size=" + (result.length / 1024) + "KB,quality=" + quality);
			output.reset();
			quality -= 5;
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
			result = output.toByteArray();
		}
		Log.d("VincentSDK", "bmpToByteArray final size=" + (result.length / 1024) + ",quality=" + quality);
		
		// The bitmap is recycled only after the last compress, since it cannot be used once
		// recycled.
		if (needRecycle) {
			bmp.recycle();
		}

		return result;
	}


	public void SavePhoto(final String strPath)
	{
		Log.v("VincentSDK", "SavePhoto:" + strPath);

		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 把文件插入到系统图库
				File file = new File(strPath);
				try {
					// Copies the file into the system image store; a missing file is only printed,
					// and the scan broadcast below is still sent.
					MediaStore.Images.Media.insertImage(m_act.getContentResolver(),
							file.getAbsolutePath(), file.getName(), null);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// 通知图库更新
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent.setData(Uri.parse("file://" + file.getPath()));
				m_act.sendBroadcast(intent);
			}
		});
	}

	public void Share(final String str, final String strTitle, final String strContent)
	{
		Log.v("VincentSDK", "Share()");
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// Only the exact string "facebook" uses the Facebook branch, where strContent is
				// an image path; every other value goes to Line, where strContent is the text to
				// share.
				if (str.compareTo("facebook") == 0) {

					ShareInfo shareInfo = new ShareInfo();
					shareInfo.setContext(m_act);
					shareInfo.setPlatform("fb");
					Bitmap img = BitmapFactory.decodeFile(strContent);
                    // If the image cannot be decoded, sharing stops and Unity gets no callback.
                    if(img == null){
                        Log.v("VincentSDK","cant't load "+ strContent);
                        return ;
                    }
					shareInfo.setThumbNail(img);
                    shareInfo.shareImage(new FacebookPlugin.share() {
                        @Override
                        public void onSuccess(Sharer.Result result) {
                            Log.d("VincentSDK", "share image success");
                            // Only a successful share notifies Unity; cancel and errors are just
                            // logged.
                            UnityPlayer.UnitySendMessage("VincentSDK", "OnShareSuccess", "");

                        }

                        @Override
                        public void onCancel() {
                            Log.d("VincentSDK", "user cancel share dialog");
                        }

                        @Override
                        public void onError(FacebookException error) {
                            Log.d("VincentSDK", "share image fail : " + error.toString());
                        }

                        @Override
                        public void onError(String err) {
                            Log.d("VincentSDK", " custom error : " + err);
                        }
                    });

				}
				else{
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setContext(m_act);
                    shareInfo.setPlatform("line");
					shareInfo.setContent(strContent);
                    shareInfo.setLineSharePlugin(new LineSharePlugin() {
                        @Override
                        public void onSuccess(String status, String msg) {
                            // Line outcomes go only to Appsflyer and the log, never to Unity.
                            Appsflyer.getInstance().share(m_act,"line",msg,"success","");
							Log.d("DEBUG_MSG","Line share status : "+ status+" msg : "+msg);
                        }

                        @Override
                        public void onCancel() {
							Appsflyer.getInstance().share(m_act,"line",strContent,"cancel","cancel");
                            Log.d("DEBUG_MSG","Line share cancel ");
                        }

                        @Override
                        public void onError(String status, String msg) {
                            Appsflyer.getInstance().share(m_act,"line",msg,"error",msg);
                        }
                    });

                    shareInfo.shareToFriends();
				}
			}
		});

	}


	public void Invite(final String titleStr, final String msgStr, final String imgUrl)
	{

		Log.v("VincentSDK", "Invite()");
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HashMap<String,String> map=new HashMap<String,String>();

				map.put("inviteUrl", titleStr);
				map.put("inviteUrl", msgStr);
				map.put("inviteImage", imgUrl);
				// Registers the invite callbacks before the dialog is opened, so each outcome is
				// reported to Appsflyer under "facebook".
				unityGame.setFacebookInvitePlugin(new FacebookInvitePlugin() {
					@Override
					public void onSuccess(AppInviteDialog.Result result) {
						Log.v("VincentSDK", "Invite:onSuccess");

						Appsflyer.getInstance().invite(m_act,"facebook","","success","");
					}

					@Override
					public void onCancel() {
						Log.v("VincentSDK", "Invite:onCancel");
						Appsflyer.getInstance().invite(m_act,"facebook","","cancel","cancel");

					}

					@Override
					public void onError(FacebookException error) {
						Log.v("VincentSDK", "Invite:onError:"+error.toString());
						Appsflyer.getInstance().invite(m_act,"facebook","","error",error.toString());
					}
				});
				unityGame.facebookInvite(MainAct.this,map);

			}
		});
	}

	public void HideNavigation()
	{	
		this.runOnUiThread(new Runnable() {
			public void run()
			{
				// Hide the nav bar and status bar
				Log.v("VincentSDK", "HideNavigation");
				// Same flags as onCreate; Unity can call this after something has made the bars
				// visible again.
				m_act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}
		});	
	}


	public void LogAccount(int accountId, String accountName, int level, int serverId,
	        String serverName, int sex, int balance, int power, String powerName, int ctime, String logType) 
	{
		
		Log.v("VincentSDK", "LogAccount:logType=" + logType);

        // Of the arguments, only accountId and serverId are passed on, as strings, and logType
        // selects the action; the rest are ignored.
        GameInfo gameInfo = new  GameInfo();
        gameInfo.setRoleId(""+accountId);
        gameInfo.setServerId(""+serverId);
		unityGame.setGameInfo(gameInfo);
		// Promo redemption starts only when logType is "enterServer".
		if ("enterServer".equals(logType)) {
			startPromo();

		}
	}
}
