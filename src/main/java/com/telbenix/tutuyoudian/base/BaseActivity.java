/*
 * Every screen follows the same startup order: register with AppManager, create mContext and
 * mRxManager, run doBeforeSetcontentView, set the layout, build presenter and model by reflection,
 * then call initPresenter and initView. onDestroy reverses this: it ends this screen's Rx work,
 * destroys the presenter and leaves AppManager. The remaining helpers cover titles, toasts,
 * starting screens, the stored login objects and the red-packet dialog.
 */
package com.telbenix.tutuyoudian.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.baserx.RxManager;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.redbag.CustomRedPacketDialog;
import com.telbenix.tutuyoudian.redbag.OnRedPacketDialogClickListener;
import com.telbenix.tutuyoudian.redbag.RedPacketEntity;
import com.telbenix.tutuyoudian.redbag.RedPacketViewHolder;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Base of every screen. The presenter and model are made from the type arguments (both null for
 * a raw subclass); the shared title bar sits above the content unless hasHeadTitle() is false.
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {
    /**
     * Static, so one value is shared by every screen instance.
     */
    public static boolean isMain;
    public T mPresenter;
    public E mModel;
    public Context mContext;
    /**
     * Separate from the presenter's own mRxManage; both are cleared in onDestroy.
     */
    public RxManager mRxManager;
    private TextView mTvTitle;
    private ViewStub mViewStub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        mRxManager = new RxManager();
        doBeforeSetcontentView();
        initContentView();
        // Built only after the content view is set. Either one stays null when the subclass is raw
        // or the type cannot be built, which is why the presenter is null-checked next.
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            // Set before initPresenter so that a presenter's RxSubscriber can show its loading
            // dialog on this Activity.
            mPresenter.mContext = this;
        }
        initPresenter();
        initView();
    }

    private void initContentView() {
        if (!hasHeadTitle()) {
            setContentView(getLayoutId());
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View head = getLayoutInflater().inflate(R.layout.layout_head_bar, root, false);
        root.addView(head);
        View content = getLayoutInflater().inflate(getLayoutId(), root, false);
        // Height 0 with weight 1 lets the content take all the height left under the head bar.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // mTvTitle and mViewStub are set only on this path, so they stay null when hasHeadTitle()
        // returns false.
        mTvTitle = head.findViewById(R.id.tvTitle);
        mViewStub = head.findViewById(R.id.viewStub);
        head.findViewById(R.id.ivLeft).setOnClickListener(v -> finish());
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    protected boolean hasHeadTitle() {
        return true;
    }

    /**
     * Runs before the content view is set; mContext and mRxManager are ready.
     */
    protected void doBeforeSetcontentView() {
    }

    /**
     * Valid only when hasHeadTitle() is true; otherwise mTvTitle is null.
     */
    public void setHeadTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * A ViewStub can be inflated only once, so each screen may make a single call to either this
     * or setToolBarViewStubImageRes. The returned view lets the caller attach a click listener.
     */
    public TextView setToolBarViewStubText(String text) {
        mViewStub.setLayoutResource(R.layout.layout_head_right_text);
        TextView tvRight = mViewStub.inflate().findViewById(R.id.tvRight);
        tvRight.setText(text);
        return tvRight;
    }

    public ImageView setToolBarViewStubImageRes(int res) {
        mViewStub.setLayoutResource(R.layout.layout_head_right_image);
        ImageView ivRight = mViewStub.inflate().findViewById(R.id.ivRight);
        ivRight.setImageResource(res);
        return ivRight;
    }

    /**
     * The stored shop login object, or null when none is stored or it does not parse.
     */
    public BaseObject getUserInfo() {
        return readInfo("USER_INFO");
    }

    /**
     * The stored driver login object, or null when none is stored or it does not parse.
     */
    public BaseObject getDriverInfo() {
        return readInfo("DRIVER_INFO");
    }

    /**
     * Each call parses the stored JSON anew with a fresh Gson, so a changed stored string shows up
     * on the next call.
     */
    private BaseObject readInfo(String key) {
        try {
            return new Gson().fromJson(PreferencesUtils.getString(this, key), BaseObject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void showShortToast(String text) {
        ToastUitl.showShort(this, text);
    }

    public void showLongToast(String text) {
        ToastUitl.showLong(this, text);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * Extras are copied only when a bundle is given; startActivity(cls) passes null.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /**
     * Red packet dialog; opening it shows the money with two decimals.
     */
    public void showRedbagDialog(String money) {
        View view = View.inflate(this, R.layout.dialog_red_packet, null);
        RedPacketViewHolder holder = new RedPacketViewHolder(this, view);
        CustomRedPacketDialog dialog = new CustomRedPacketDialog(this, view, R.style.custom_dialog);
        // Not cancelable, so the back key does not close it; only the close button does.
        dialog.setCancelable(false);
        holder.setData(new RedPacketEntity("店铺助手", R.mipmap.logo, "给您送了一个红包"));
        holder.setOnRedPacketDialogClickListener(new OnRedPacketDialogClickListener() {
            @Override
            public void onOpenClick() {
                // The money is parsed only when the packet is opened: "12.5" shows as "12.50" and
                // "3" as "3.00". new BigDecimal throws NumberFormatException for non-numeric text.
                holder.getMoney(new DecimalFormat("0.00").format(new BigDecimal(money)));
            }

            @Override
            public void onCloseClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends this screen's requests and removes its RxBus listeners, so posts no longer reach a
        // destroyed screen.
        mRxManager.clear();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        AppManager.getAppManager().removeActivity(this);
    }
}
