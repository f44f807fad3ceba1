/*
 * Receives WeChat SDK callbacks and drives WeChat login, user info lookup and one-time
 * subscription messages through the presenter. initView creates the api and hands it the launch
 * intent, which it dispatches to onResp. A successful SendAuth reply starts a chain of presenter
 * calls whose results come back in showToken, then showInfoResult, then showSaveUnionIdResult. The
 * code and state fields carry values from the auth reply to the later steps, so onResp must set
 * them before showInfoResult runs. Most branches that end the flow call finish().
 */
package com.telbenix.tutuyoudian.wxapi;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.telbenix.tutuyoudian.activity.switchWeChat.SwitchWeChatActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.WxBean;
import com.telbenix.tutuyoudian.widget.ToastUitl;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public  class WXEntryActivity extends BaseActivity<WXEntryPresenter,WXEntryModel> implements IWXAPIEventHandler, WXEntryContract.View {

	/**
	 * Created in initView and reused in onNewIntent, so initView must have run first.
	 */
	private IWXAPI api;
	private String code;
	/**
	 * Auth state echoed back by WeChat; showInfoResult picks its branch from this value.
	 */
	private String state;

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Any exception here is only printed, which leaves the activity open.
		try {
			Log.e("微信回调",""+resp.toString());

			// 19: 拉起小程序的回调类型
			if (resp.getType() == 19) {
				WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
				String extraData =launchMiniProgramResp.extMsg; // 对应JsApi navigateBackApplication中的extraData字段数据
			}
			if(resp instanceof SubscribeMessage.Resp){
				SubscribeMessage.Resp response = (SubscribeMessage.Resp) resp;
				// Any action other than confirm closes the activity without sending a push
				// request.
				if(response.action.equals("confirm")){
					Log.e("用户确认","opid:" + response.openId);
					//服务端推送一次性订阅消息
					mPresenter.pushMessage(response.openId,response.templateID,""+response.scene);
				}else {
					finish();
				}
			}
			if (resp instanceof SendAuth.Resp) {
				SendAuth.Resp sendResp = (SendAuth.Resp) resp;
				code = sendResp.code;
				state=sendResp.state;
				// errCode 0 means success; the code is then exchanged for an access token, and
				// that reply comes back in showToken.
				if (resp.errCode == 0) {
					//授权成功
					String APPID = "YOUR_WX_APP_ID";
					String SECRET = "YOUR_WX_APP_SECRET";
					String grantType = "authorization_code";
					mPresenter.access_token(APPID, SECRET, code, grantType);
				} else {
					showLongToast("授权失败");
					finish();
				}
			}else {
				// Any reply that is not a SendAuth.Resp ends the activity here.
				finish();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void showInfoResult(WxBean bean) {
		Log.e("WxBean",""+new Gson().toJson(bean));

		// A state that matches neither value leaves the activity open with nothing more to do.
		if(state.equals("lazystore")){
		   //跳转资金提现切换微信号页面，带出用户信息
		   Log.e("资金提现",""+state);
		   Intent intent=new Intent(this,SwitchWeChatActivity.class);
		   intent.putExtra("nickname",bean.getNickname());
		   intent.putExtra("openid",bean.getOpenid());
		   intent.putExtra("unionid",bean.getUnionid());
		   intent.putExtra("code",code);
		   startActivity(intent);
		   finish();
		}
		else if(state.equals("wechat_sdk_demo_test")){
           //保存用户信息
			mPresenter.saveUnionId(bean.getNickname(),bean.getOpenid(),bean.getUnionid(),code);
			Log.e("保存用户信息",bean.getNickname()+"  "+bean.getOpenid()+"  "+bean.getUnionid());
		}
	}

	@Override
	public void showToken(WxBean bean) {
		// Second step: the token and openid from the exchange request the user's profile, and the
		// answer arrives in showInfoResult.
		String access_token = bean.getAccess_token();
		String openid = bean.getOpenid();
		mPresenter.getUserInfo(access_token,openid);
	}

	@Override
	public void showSaveUnionIdResult(BaseBeanResult bean) {
		try{
			Log.e("保存用户unionId",""+new Gson().toJson(bean));
			if(bean!=null){
				if(bean.getMsg()!=null){
					ToastUitl.showShort(mContext,bean.getMsg());
				}
				// Code "1" marks a successful save; any other code closes the activity.
				if("1".equals(bean.getCode())){
					//保存微信推送成功，返回公众号推送设置页面更改微信推送状态
					mRxManager.post("PublicPushSetActivity","");

					//一次性订阅提示消息
					if(bean.getData()!=null&&bean.getData().getObject()!=null&&bean.getData().getObject().getIsAttention()!=null){
						//是否关注，1.未关注
						if("1".equals(bean.getData().getObject().getIsAttention())){
							// Reached when IsAttention is "1": a one-time subscription request is
							// sent, and its reply returns to onResp as a SubscribeMessage.Resp.
							IWXAPI api = WXAPIFactory.createWXAPI(mContext,"YOUR_WX_APP_ID");
							SubscribeMessage.Req subscribeMsg = new SubscribeMessage.Req();
							subscribeMsg.scene = 348;
							//开发申请时的订阅模板id
							subscribeMsg.templateID = "YOUR_TEMPLATE_ID";
							//开发者可用于维护标识，回调原样带回
							subscribeMsg.reserved = "123";
							api.sendReq(subscribeMsg);
						}else{
							finish();
						}
					}
				}else{
					finish();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void showpushMessageResult(BaseBeanResult bean) {
		try {
			finish();
			Log.e("推送一次性订阅消息",""+new Gson().toJson(bean));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initPresenter() {
		// Links the presenter to this view and to the model before any presenter call is made.
		mPresenter.setVM(this, mModel);
	}

	@Override
	public void showLoading(String title) {

	}

	@Override
	public void stopLoading() {

	}

	@Override
	public void showErrorTip(String msg) {

	}

	@Override
	public void initView() {
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the intent keeps getIntent in line with the newest callback.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public int getLayoutId() {
		return com.telbenix.tutuyoudian.R.layout.pay_result;
	}
}
