/*
 * Shows a shop's chat-group assistant: initView builds the views, the WeChat API handle and the
 * group list, then asks the presenter for the detail of the shop id stored in preferences. The
 * presenter passes the reply to showResult, which fills the avatar, nickname, robot name and list
 * rows. The copy label and each row's copy-password button put text on the clipboard and then open
 * WeChat. The add button asks the presenter to save the shop's robot code, and a successful reply
 * in showSaveResult fetches the detail again so the screen refreshes.
 */
package com.telbenix.tutuyoudian.activity.wxgroup;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.ScaleInAnimation;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.wxgroup.adapter.WXGroupAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.CircleImageView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 店家群管理
 */
public class WXGroupActivity extends BaseActivity<WXGroupPresenter, WXGroupModel> implements WXGroupContract.View {
    private CircleImageView robotImage;
    private TextView nickName, robotName,tvCopyName, tvAdd;
    private RecyclerView recycler;
    private WXGroupAdapter wxGroupAdapter;
    /**
     * The default is overwritten in doBeforeSetcontentView by the launching intent's "name" extra,
     * which later becomes the header title.
     */
    private String name="兔小妹";

    /**
     * Created in initView; both copy handlers use it to open WeChat after copying.
     */
    private IWXAPI api;
    private ClipData mClipData;
    private ClipboardManager cm;

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // This runs before initView, so setHeadTitle already sees the value passed in the intent.
        name=getIntent().getStringExtra("name");
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle(name);
        robotImage = (CircleImageView) findViewById(R.id.robotImage);
        nickName = (TextView) findViewById(R.id.nickName);
        robotName = (TextView) findViewById(R.id.robotName);
        tvCopyName = (TextView) findViewById(R.id.tvCopyName);
        tvAdd = (TextView) findViewById(R.id.tvAdd);

        // The handle must exist before initListener and initRecycler attach handlers that call
        // openWXApp on it.
        api = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER");

        // The adapter is created here before getDetail is requested, because showResult writes the
        // returned list into wxGroupAdapter.
        initRecycler();
        initListener();

        // The reply comes back through the presenter to showResult, or to showErrorTip on failure.
        mPresenter.getDetail(PreferencesUtils.getString(mContext, "SHOP_ID"));
    }

    private void initListener() {
        tvCopyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until showResult sets a robot name the label shows the layout text; an empty
                // trimmed value copies nothing and does not open WeChat.
                String contact = robotName.getText().toString().trim();
                if (contact != null && !"".equals(contact)) {
                    cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    mClipData = ClipData.newPlainText("Label", contact);
                    cm.setPrimaryClip(mClipData);
                    showShortToast("复制成功");

                    // WeChat opens right after the copy, so the user can paste the name there.
                    api.openWXApp();
                }
            }
        });

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply arrives in showSaveResult, which reloads the detail on success.
                mPresenter.saveShopRobotCode(PreferencesUtils.getString(mContext, "SHOP_ID"));
            }
        });
    }

    private void initRecycler() {
        recycler = (RecyclerView) findViewById(R.id.recycler);
        wxGroupAdapter = new WXGroupAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        //使用动画
        wxGroupAdapter.setAdapterAnimation(new ScaleInAnimation());
        recycler.setAdapter(wxGroupAdapter);

        wxGroupAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's ViewHolder registers only tvCopyPwd as a child click view, so this
                // is the only id that reaches this listener.
                if (view.getId() == R.id.tvCopyPwd) {
                    cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // This copies the code of the row at the tapped position, the same value a
                    // password row shows in tvGroupPwd.
                    mClipData = ClipData.newPlainText("Label", wxGroupAdapter.getItem(position).getCode());
                    cm.setPrimaryClip(mClipData);
                    showShortToast("复制成功");

                    api.openWXApp();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_group;
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void showResult(BaseBeanResult baseBeanResult) {
        try {
            Log.e("店家群助理", "" + new Gson().toJson(baseBeanResult));
            // A code of "1" means success; any other code, including null, shows the server
            // message when it has one.
            if ("1".equals(baseBeanResult.getCode())) {
                if (baseBeanResult.getData().getObject() != null) {
                    //robotImage
                    if (baseBeanResult.getData().getObject().getImage() != null) {
                        // A path containing "http" is loaded as given; any other path gets the
                        // fixed host prefix, so "img/a.png" becomes that prefix plus "img/a.png".
                        Glide.with(mContext).load(baseBeanResult.getData().getObject().getImage().contains("http") ?
                                baseBeanResult.getData().getObject().getImage() : "https://management.example/" + baseBeanResult.getData().getObject().getImage()).into(robotImage);
                    }
                    if (baseBeanResult.getData().getObject().getNickname() != null) {
                        nickName.setText(baseBeanResult.getData().getObject().getNickname());
                    }
                    if (baseBeanResult.getData().getObject().getRobotName() != null) {
                        robotName.setText(baseBeanResult.getData().getObject().getRobotName());
                    }
                }

                // A null list leaves the current rows in place; setNewInstance replaces the
                // adapter's data with the new list.
                if (baseBeanResult.getData().getList() != null) {
                    wxGroupAdapter.setNewInstance(baseBeanResult.getData().getList());
                }
            } else {
                if (baseBeanResult.getMsg() != null)
                    showShortToast(baseBeanResult.getMsg());
            }
        } catch (Exception e) {
            // A null getData() or other runtime error lands here and is only printed, so a partly
            // filled screen stays as it is.
            e.printStackTrace();
        }
    }

    @Override
    public void showSaveResult(BaseBeanResult baseBeanResult){
        try {
                        if ("1".equals(baseBeanResult.getCode())) {

                            // On success the detail is fetched again, so showResult redraws the
                            // screen with the saved code.
                            mPresenter.getDetail(PreferencesUtils.getString(mContext, "SHOP_ID"));

                        } else {
                            if (baseBeanResult.getMsg() != null)
                                showShortToast(baseBeanResult.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
    }
}
