/*
 * Loads the robot assistant record for the driver id stored under the SHOP_ID preference, then
 * fills the avatar, nickname, robot name and group list from it. initView binds the views, creates
 * the open SDK handle, sets up the list and listeners, and then asks the presenter for data. The
 * presenter calls back into showResult on success or into showErrorTip on failure. Both copy
 * actions share the clipboard fields and open the WeChat app after copying, so the user can paste
 * there. The add button repeats the same detail request, so its later responses show their message
 * as a toast.
 */
package com.telbenix.tutuyoudian.activity.driver.robotAssistant;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.ScaleInAnimation;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.wxgroup.adapter.WXGroupAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.CircleImageView;
import com.telbenix.tutuyoudian.widget.ToastUitl;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shows the driver's robot assistant (avatar, nickname, robot name) and its group list, loaded by
 * the driver's id stored under SHOP_ID.
 */
public class RobotAssistantActivity extends BaseActivity<RobotAssistantPresenter, RobotAssistantModel> implements RobotAssistantContract.View {

    private RecyclerView recycler;
    private WXGroupAdapter wxGroupAdapter;
    private ClipboardManager cm;
    private ClipData mClipData;
    private IWXAPI api;
    private CircleImageView robotImage;
    private TextView nickName;
    private TextView robotName;
    private TextView tvCopyName;
    private TextView tvAdd;
    private String name = "兔小妹";
    // The message of the first (initial) load is not shown as a toast
    private int msgCount=0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_robot_assistant;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("团长助理");
        robotImage = findViewById(R.id.robotImage);
        nickName = findViewById(R.id.nickName);
        robotName = findViewById(R.id.robotName);
        tvCopyName = findViewById(R.id.tvCopyName);
        tvAdd = findViewById(R.id.tvAdd);

        // The handle must exist before any copy listener runs, since both listeners call openWXApp
        // on it.
        api = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER");
        initRecycler();
        initListener();
        // This is the first request, so showResult counts its message but does not toast it.
        mPresenter.getDetail(PreferencesUtils.getString(mContext, "SHOP_ID"));

    }

    private void initListener() {
        tvCopyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String quNUm = robotName.getText().toString().trim();
                // Copies only when the robot name has text, such as after a successful load has
                // set it; an empty label copies nothing and does not open the app.
                if (quNUm != null && !"".equals(quNUm)) {
                    cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    mClipData = ClipData.newPlainText("Label", quNUm);
                    cm.setPrimaryClip(mClipData);
                    showShortToast("复制成功");

                     api.openWXApp();
                }
            }
        });

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the initial request; because msgCount is already past zero by then, this
                // response's message is toasted.
                mPresenter.getDetail(PreferencesUtils.getString(mContext, "SHOP_ID"));
            }
        });


    }


    private void initRecycler() {
        recycler = findViewById(R.id.recycler);
        wxGroupAdapter = new WXGroupAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        wxGroupAdapter.setAdapterAnimation(new ScaleInAnimation());
        recycler.setAdapter(wxGroupAdapter);

        // Only the copy-password child reacts; it copies the code of the group at the tapped
        // position, not the robot name.
        wxGroupAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tvCopyPwd) {
                    cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    mClipData = ClipData.newPlainText("Label", wxGroupAdapter.getItem(position).getCode());
                    cm.setPrimaryClip(mClipData);
                    showShortToast("复制成功");
                    api.openWXApp();
                }
            }
        });

    }

    @Override
    public void showResult(BaseBeanResult result) {
        try {
            // With a message present, the first call sees 0, skips the toast and sets the count to
            // 1, and every later call toasts. On a code other than "1", the else branch below also
            // shows the message, whatever the count.
            if (result.getMsg() != null) {
                if (msgCount!=0){
                    ToastUitl.showShort(mContext, result.getMsg());
                }
               msgCount++;
            }
            if ("1".equals(result.getCode())) {
                // Each field is applied only when it is non-null, so a partial record leaves
                // earlier values on screen.
                if (result.getData().getObject()!=null){
                    if (result.getData().getObject().getImage()!=null){
                        // Relative paths get the fixed server base prepended, and any value
                        // containing http is loaded as is; for example, img/a.png becomes the base
                        // plus img/a.png.
                        Glide.with(mContext).load(result.getData().getObject().getImage().contains("http")?result.getData().getObject().getImage():"https://server.example/"+result.getData().getObject().getImage()).into(robotImage);
                    }
                    if (result.getData().getObject().getNickname()!=null){
                        nickName.setText(result.getData().getObject().getNickname());
                    }
                    if (result.getData().getObject().getRobotName()!=null){
                        robotName.setText(result.getData().getObject().getRobotName());
                    }
                }
                if (result.getData().getList() != null) {
                    // Replaces the whole adapter data set rather than appending to it.
                    wxGroupAdapter.setNewInstance(result.getData().getList());
                }
            } else {
                if (result.getMsg() != null) {
                    showShortToast(result.getMsg());
                }
            }
        } catch (Exception e) {
            // A null data object or any other runtime failure lands here and is only logged, which
            // leaves the remaining views unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Request errors forwarded by the presenter end here, and nothing is shown to the user.
     */
    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }
}
