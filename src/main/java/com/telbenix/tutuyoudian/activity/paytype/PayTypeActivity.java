/*
 * Shows the shop's receiving accounts in a list and lets the user pick one or start adding a
 * WeChat account. initView builds the list, then requests data through PayTypePresenter.getPayType
 * with the shop id stored in preferences. The result comes back to showPayType, which fills the
 * adapter. A "savePayType" RxBus event triggers the same request again. Choosing a row posts the
 * item as "selectAccount" and closes the screen, so the choice reaches whoever listens on the bus.
 */
package com.telbenix.tutuyoudian.activity.paytype;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.ScaleInAnimation;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.paytype.adapter.PayTypeAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.ToastUitl;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.functions.Action1;

public class PayTypeActivity extends BaseActivity<PayTypePresenter, PayTypeModel> implements PayTypeContract.View {


    private PayTypeAdapter payTypeAdapter;
    private RecyclerView rvContent;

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
    public int getLayoutId() {
        return R.layout.activity_pay_type;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("选择收款方式");
        // The adapter must exist before getPayType is called, because showPayType writes into it
        // when the response arrives.
        initRecyclerView();
        addfinancial();
        initRxBus();
        mPresenter.getPayType(PreferencesUtils.getString(mContext, "SHOP_ID"));
    }

    private void initRxBus() {
        // Any "savePayType" event reloads the list; the event's string payload is ignored.
        mRxManager.on("savePayType", (Action1<String>) s -> {
            mPresenter.getPayType(PreferencesUtils.getString(mContext, "SHOP_ID"));
        });
    }

    private void addfinancial() {
        View toolbarEditView = setToolBarViewStubImageRes(R.mipmap.iv_collage_add);
        toolbarEditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow();
            }
        });
    }

    private void showPopupWindow() {

        // The bottom sheet offers two choices: the WeChat row starts WeChat authorization and
        // closes the sheet, and the cancel row only closes it.
        View view = getLayoutInflater().inflate(R.layout.dialog_pay_type, null, false);
        QMUIBottomSheet qmuiBottomSheet = new QMUIBottomSheet(mContext);
        qmuiBottomSheet.addContentView(view);
        TextView tvWx = view.findViewById(R.id.tvWx);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        tvWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXLogin();
                qmuiBottomSheet.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qmuiBottomSheet.dismiss();
            }
        });
        qmuiBottomSheet.show();
    }

    /**
     * 启动微信授权登录
     */
    private void WXLogin() {
        //微信
        IWXAPI wxapi = WXAPIFactory.createWXAPI(PayTypeActivity.this, "YOUR_WECHAT_APP_ID", true);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        // Builds a WeChat SendAuth request with the snsapi_userinfo scope and a fixed state value,
        // which WeChat returns with the authorization result.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "lazystore";
        wxapi.sendReq(req);
    }


    private void initRecyclerView() {
        rvContent = (RecyclerView) findViewById(R.id.rv_content);
        payTypeAdapter = new PayTypeAdapter();
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        payTypeAdapter.setAdapterAnimation(new ScaleInAnimation());
        rvContent.setAdapter(payTypeAdapter);

        payTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Marks the row as selected and redraws before posting the item and finishing, so
                // the event carries the tapped item even though the activity closes straight away.
                payTypeAdapter.setSelectPos(position);
                adapter.notifyDataSetChanged();
                mRxManager.post("selectAccount", adapter.getItem(position));
                finish();
            }
        });
    }


    @Override
    public void showPayType(BaseBeanResult baseBeanResult) {
        if (baseBeanResult != null) {
            try {
                String objectString = baseBeanResult.getMsg();
                String giveObjectCode = baseBeanResult.getCode();
                // Any code other than "1" counts as failure and only shows the server message, if
                // there is one; the list is left as it was.
                if (!"1".equals(giveObjectCode)) {
                    if (objectString != null) {
                        ToastUitl.showShort(mContext, objectString);
                    }

                } else {
                    // A null or empty list leaves the adapter and the saved preference unchanged.
                    // Otherwise the first account's bank name is stored under
                    // Constants.WECHAT_NICKNAM; for example, a list of three accounts stores only
                    // element 0's name.
                    if (baseBeanResult.getData().getList() != null && baseBeanResult.getData().getList().size() > 0) {
                        payTypeAdapter.setNewInstance(baseBeanResult.getData().getList());
                        String bankName = baseBeanResult.getData().getList().get(0).getBankName();
                        PreferencesUtils.putString(mContext, Constants.WECHAT_NICKNAM,bankName );
                    }
                }

            } catch (Exception e) {
                // Exceptions such as a null getData() are caught here and only logged, so the
                // screen keeps its previous content.
                e.printStackTrace();
            }

        }
    }
}
