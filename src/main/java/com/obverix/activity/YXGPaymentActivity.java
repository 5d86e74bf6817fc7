/*
 * Runs the payment screen: initData copies the order from the "yxg_pay_info" parcelable extra,
 * initView wires the method grid and back button, and requestHttp asks PayRequest for the page
 * configuration. Replies come back as Messages on the shared handler, which fills the grid and
 * labels (6), shows an error and finishes (7), opens a web payment page (8), or shows a result
 * dialog (9, 18). Choosing a grid item repeats the PayRequest call with a payment target and
 * method code. Every close path reports "close" to OBVERIX.handler through callBack.
 */
package com.obverix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obverix.adapter.PaymethodAdapter;
import com.obverix.common.OBVERIX;
import com.obverix.config.AppConfig;
import com.obverix.http.ApiAsyncTask;
import com.obverix.model.PayConfig;
import com.obverix.model.PayData;
import com.obverix.model.PayMsg;
import com.obverix.model.PaymentInfo;
import com.obverix.sdk.PayRequest;
import com.obverix.view.ResultDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *@ClassName: YXGPaymentActivity
 *@Description: 支付界面
 */
public class YXGPaymentActivity extends YXGBaseActivity{
	//ui 控件
	private TextView myxgusername;	//用户名
	private TextView myxgmoeny;	//所需金额
	private TextView myxgpingtai;	//生成百分币
	private TextView myxgqq;	//qq
	private TextView mJihpone;		//客服电话
	private ImageView myxgback;
	private GridView myxgcardgrid;
	//支付方式
	private PaymethodAdapter myxgPaymethodAdapter;
	private List<PayData> myxgpaydataList;
	private ApiAsyncTask myxgpaytask;
	private ApiAsyncTask myxginittask;
	//支付结果提示框
	private ResultDialog  myxgresultdialog;//弹出界面
	
	/**
	 * Holds the parcelable order read in initData; the public String fields below are copied out
	 * of it there.
	 */
	public PaymentInfo payInfo;
	public String appKey="";
	public String agent="";
	public String serverId="";
	public String billNo="";
	public String amount="";
	public String extraInfo="";
	public String subject="";
	public String uid="";
	public String isTest="";
	public String oritation="";
	public String pt="";
	public String gudinjine="";
    private String rolename;
    private String level;
    private String gameuid;
    private String roleid;
	
	/**
	 * Gate for the web payment page: true while none is open, cleared by turnToActivity and
	 * restored in onActivityResult, so a repeated message 8 cannot open a second page.
	 */
	private Boolean ispay=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run before initView because initView builds the adapter over the list
		// initData creates; requestHttp runs last so replies find the views already bound.
		setContentView(AppConfig.resourceId(this, "yxgpay", "layout"));
		initData();
	    initView();
	    requestHttp();
	}
	private void initView() {
		myxgback=(ImageView) findViewById(AppConfig.resourceId(this, "yxg_backiv", "id"));
		myxgusername=(TextView) findViewById(AppConfig.resourceId(this, "yxg_usernametv", "id"));
		myxgmoeny=(TextView) findViewById(AppConfig.resourceId(this, "yxg_moneytv", "id"));
		myxgpingtai=(TextView) findViewById(AppConfig.resourceId(this, "yxg_pingtaitv", "id"));
		myxgqq=(TextView) findViewById(AppConfig.resourceId(this, "yxg_qqtv", "id"));
		mJihpone=(TextView) findViewById(AppConfig.resourceId(this, "yxg_iphoentv", "id"));
		myxgcardgrid=(GridView) findViewById(AppConfig.resourceId(this, "yxg_cardgrid", "id"));
		  myxgPaymethodAdapter=new PaymethodAdapter(YXGPaymentActivity.this,myxgpaydataList);
		myxgcardgrid.setAdapter(myxgPaymethodAdapter);
		myxgcardgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		          PayData paData=myxgpaydataList.get(position);
		          // Method code "platform" is sent with target "2", any other code with target
		          // "5"; both pass the item's own code as paychar.
		          if(paData.getPaychar().equals("platform")){//第一个工具类
		        	  requestpayHttp("2",paData.getPaychar()+"");  
		          }else{
		        	  requestpayHttp("5",paData.getPaychar()+"");  
		          }
			
			}
		});
	
		myxgback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//订单编号，关闭为close
				callBack("close");
				YXGPaymentActivity.this.finish();
				
			}
		});
	
	}
	/**
	 * 初始化Intent数据并创建一些数据实例
	 */
	public void initData() {
		if (getIntent() != null) {
			payInfo=getIntent().getParcelableExtra("yxg_pay_info");
			appId=payInfo.getAppid();
			appKey = payInfo.getAppKey();
			agent = payInfo.getAgent();
			serverId = payInfo.getServerid();
			billNo = payInfo.getBillno();// 商户流水号
			amount = payInfo.getAmount();// 商户订单金额
			extraInfo = payInfo.getExtrainfo();// 商户透传信息
			subject = payInfo.getSubject();// 商品描述
			uid = payInfo.getUid();
			// pt is always "0" here, whatever the extra holds.
			pt="0";
			// A null or empty uid from the caller falls back to the global AppConfig.uid.
			if(uid==null||uid.equals("")){
				uid=AppConfig.uid;
			}
			isTest = payInfo.getIstest();
		    rolename=payInfo.getRolename();
		    level=payInfo.getRolelevel();
		    roleid=payInfo.getRoleid();
			myxgpaydataList = new ArrayList<PayData>();
		}
	}
	//请求支付页面参数
	private void  requestHttp(){
		// The configuration request uses target "1" with an empty method code; its reply arrives
		// on handler as message 6.
		PayRequest.get().handleData(YXGPaymentActivity.this, appId, appKey, agent, 
				billNo, uid, amount, "1", "", serverId,
				extraInfo, subject, isTest,rolename,level,gameuid,roleid,"",
				handler);
		PayRequest.get().initRequest(myxginittask);
	}
	
 //初始化数据
  public void initConfigData(PayConfig payConfig){
	  try{
	  // Both the list and the adapter are replaced, and the click listener reads myxgpaydataList,
	  // so positions map to the new list.
	  myxgpaydataList=payConfig.getPaylist();
	  myxgPaymethodAdapter=new PaymethodAdapter(YXGPaymentActivity.this, myxgpaydataList);
	  myxgPaymethodAdapter.notifyDataSetChanged();
	  myxgcardgrid.setAdapter(myxgPaymethodAdapter);
	  myxgpingtai.setText(payConfig.getMoney()+"");
	  myxgqq.setText(AppConfig.initMap.get("qq")+"");
	  mJihpone.setText(AppConfig.initMap.get("phone"));
	  String name=AppConfig.userName;
	  if(name==null||name.equals(""))
	  {
		  name=AppConfig.uid;
	  }
	  myxgusername.setText(name+"");
	  // Displayed price is the integer amount times the rate, e.g. amount "10" with rate 100 shows
	  // "1000"; any exception is swallowed by the catch, so views set before the failing line keep
	  // their new text.
	  myxgmoeny.setText(Integer.parseInt(amount)*payConfig.getRate()+"");
	  }catch(Exception e){
	  }
  }
	
	//请求正式支付参数
	private void requestpayHttp(String paytarget,String paychar){
		// Same call as requestHttp but with the chosen target and method code; a payment URL comes
		// back as message 8.
		PayRequest.get().handleData(YXGPaymentActivity.this, appId, appKey, agent, billNo, uid, amount,paytarget, paychar, 
				serverId, extraInfo, subject, isTest, rolename, level, gameuid, roleid, "", handler);
		PayRequest.get().CenterToPayRequest(myxgpaytask);
	}
	/**
	 * 跳转Activity
	 * @param requestcode
	 * @param url
	 */
	public void turnToActivity(int requestcode, String url) {
		// Ignored while a payment page is already open; the request code is echoed back to
		// onActivityResult.
		if(ispay){
		Intent intent = new Intent();
		intent.putExtra("url",url);
		intent.putExtra("type",requestcode);
		intent.setClass(YXGPaymentActivity.this, YXGpayWebActivity.class);
		startActivityForResult(intent, requestcode);
		ispay=false;
		}
	}
	/**
	 * 处理接收到的数据
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 8 always opens the web page with request code 10, which onActivityResult
			// matches to show the returned "result" text.
			switch (msg.what) {
			case 6:
				PayConfig payConfig=(PayConfig) msg.obj;
				initConfigData(payConfig);//返回支付界面配置数据
				break;
			case 7:
				String textmsg=(String) msg.obj;
				showMsg(textmsg);
				
				YXGPaymentActivity.this.finish();
				break;
			case 8:
				PayMsg payMsg=(PayMsg)msg.obj;
				turnToActivity(10,payMsg.getPayUrl());
				break;
			case 9:
				String s=(String) msg.obj;
				showResult(s);
			
				break;
			case 18:
				PayMsg msg1=(PayMsg)msg.obj;
				showResult(msg1.getMsg());
			    break;
			default:
				break;
			}
		}
	};
	
	
	
	public void showResult(String text) {
		// The dialog is built only once; while it exists, later calls do nothing and their text is
		// not shown.
		if (null == myxgresultdialog) {
			myxgresultdialog = new ResultDialog(YXGPaymentActivity.this,
					getResources().getIdentifier("yxg_MyDialog", "style",
							getPackageName()), text,
					new ResultDialog.ResultListener() {

						@Override
						public void onClick(String v) {

							// Only the "close" action dismisses, reports "close" and finishes;
							// other actions leave the dialog open.
							if (v.equals("close")) {
								myxgresultdialog.dismiss();
								//完成订单处理，并且关闭
								callBack("close");
								YXGPaymentActivity.this.finish();
							}

						}
					});
			
			// Not cancelable, so the only way out is the dialog's own close action.
			myxgresultdialog.setCancelable(false);
			// 禁用返回键
			myxgresultdialog.show();
		}
	}
	
	
	
	/**
	 * Posts what=2 with the given string to the shared OBVERIX.handler; every call in this class
	 * passes "close".
	 */
	public void callBack(String billno){
		    Message message=new Message();
		    message.obj=billno;
		    message.what=2;
		    OBVERIX.handler.sendMessage(message);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reset before the null check so a page closed without data still allows another payment
		// attempt.
		ispay=true;
		if (data != null) {
			switch (requestCode) {
			
			case 10:
				showResult(data.getStringExtra("result"));
				break;


			default:
				break;
			}

		}
	
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports "close" on back, then lets the default handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			callBack("close");
		}
		return super.onKeyDown(keyCode, event);
	}
	

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	
}
