/*
 * Lets a shop bind, view, save and remove a consumption code, acting as the View side of a
 * presenter and model. On start it asks the presenter for the current binding of the shop id
 * stored in preferences. showResult then switches between two layouts: the bound state (code text,
 * image, save and unbind actions) and the unbound state (code input and bind button). Binding or
 * unbinding goes through the presenter; when a reply carrying a message arrives, the activity
 * reports it and fetches the detail again, so the layout follows the server state. The imagePath
 * field is set by showResult and gates saving and previewing the image, and resultDialog is shared
 * by both dialog methods so that opening one closes the other.
 */
package com.telbenix.tutuyoudian.activity.bindcode;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.WebActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.DownLoadImgUtils;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.PasswordView;
import com.telbenix.tutuyoudian.widget.PictureLookDialogFragment;

import java.util.ArrayList;

public class BindCodeActivity extends BaseActivity<BindCodePresenter, BindCodeModel> implements BindCodeContract.View {
    private TextView tvUnbindCode;
    private TextView tvBindCode;
    private TextView tvInputCode;
    private TextView tvCode;
    private LinearLayout llCode;
    private TextView tvSave;
    private ImageView iv_study;
    private ImageView ivCode;
    private PasswordView bindcode_inputview;
    private TextView tvSaveImg;
    /**
     * Shared by the unbind confirmation and the bind result dialog; each method dismisses the one
     * still showing before building its own.
     */
    private AlertDialog resultDialog;
    /**
     * Absolute URL of the bound code image, written by showResult; null until a bound code has
     * been loaded, which the save and preview handlers check before acting.
     */
    private String imagePath;

    @Override
    public void initPresenter() {
        // Connects the presenter to this view and the model; the presenter calls made later in
        // initView depend on this having run.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("消费码管理");

        // The unbind action sits in the toolbar and stays hidden until showResult finds a bound
        // code.
        tvUnbindCode = setToolBarViewStubText("解除绑定");
        tvUnbindCode.setVisibility(View.GONE);
        tvBindCode = (TextView) findViewById(R.id.tvBindCode);
        tvInputCode = (TextView) findViewById(R.id.tvInputCode);
        tvCode = (TextView) findViewById(R.id.tvCode);
        llCode = (LinearLayout) findViewById(R.id.llCode);
        tvSave = (TextView) findViewById(R.id.tvSave);
        ivCode = (ImageView) findViewById(R.id.ivCode);
        tvSaveImg = (TextView) findViewById(R.id.tvSaveImg);
        bindcode_inputview = (PasswordView) findViewById(R.id.bindcode_inputview);
        iv_study = (ImageView) findViewById(R.id.iv_study);
        bindcode_inputview.initStyle(R.drawable.edit_num_bg, 8, 0.33f, R.color.colorAccent, R.color.colorAccent, 20, 1);
        bindcode_inputview.setInputType(1);
        bindcode_inputview.setOnTextFinishListener(new PasswordView.OnTextFinishListener() {

            @Override
            public void onFinish(String str) {
                // The bind button turns orange only when exactly 8 characters are entered and grey
                // otherwise; this is only a visual cue, because the click handler sends any
                // non-empty code.
                if (str.length() == 8) {
                    tvBindCode.setBackgroundResource(R.drawable.bg_orange);
                } else {
                    tvBindCode.setBackgroundResource(R.drawable.bg_grey_new);
                }
            }
        });

        initListener();
        // Loads the current binding for the saved shop id; the reply reaches showResult, which
        // picks the layout.
        mPresenter.getDetail(PreferencesUtils.getString(mContext, "SHOP_ID"));
        // Reports that the page was viewed only when the SHOWDATA preference equals "1"; a missing
        // or different value skips the call.
        if (PreferencesUtils.getString(mContext, Constants.SHOWDATA) != null) {
            if ("1".equals(PreferencesUtils.getString(mContext, Constants.SHOWDATA))) {
                mPresenter.saveLookOver(PreferencesUtils.getString(mContext, "SHOP_ID"));
            }
        }
    }

    private void initListener() {
        // Opens a fixed help page in WebActivity, passing the page title and address as extras.
        iv_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "消费码引流");
                intent.putExtra("url", "https://management.shop.example//mp/fuwenben.html?id=297e5e0e6e3b64ad016e3b7ae7b80005");
                startActivity(intent);
            }
        });
        tvUnbindCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResultDialog();
            }
        });
        tvBindCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the entered code with surrounding spaces removed. An empty result stops
                // with a toast instead of calling the server, while a code shorter than 8
                // characters, such as "abc", is still sent.
                String trim = bindcode_inputview.getPwdText().toString().trim();
                Log.i("asdfasdfasdf", "code = " + trim);
                if (TextUtils.isEmpty(trim)) {
                    showShortToast("请输入消费码");
                } else {
                    mPresenter.bindCode(PreferencesUtils.getString(mContext, "SHOP_ID"), trim);
                }
            }
        });
        tvSaveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null imagePath means no bound code has been loaded yet, so there is nothing to
                // download.
                if (imagePath != null) {
                    DownLoadImgUtils.downLoadImage(mContext, imagePath, "付款码.png");
                } else {
                    showShortToast("请绑定付款码");
                }
            }
        });
        ivCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imagePath != null) {
                    ArrayList<String> urlList = new ArrayList<>();
                    // imagePath is already absolute after showResult, so the contains check keeps
                    // it unchanged; only a path without "http" gets the server prefix.
                    urlList.add(imagePath.contains("http") ? imagePath : "https://management.shop.example/" + imagePath);
                    PictureLookDialogFragment fragment = new PictureLookDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("images", urlList);
                    bundle.putInt("position", 0);
                    fragment.setArguments(bundle);
                    // The cast requires mContext to be a FragmentActivity; the viewer opens at
                    // position 0 of this one-item list.
                    fragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "");
                } else {
                    showShortToast("请先绑定消费码");
                }
            }
        });
    }

    /**
     * Shows the unbind confirmation. Only tvSure calls unbindCode, and its reply returns through
     * showUnbindResult.
     */
    private void showResultDialog() {
        try {
            // Dismisses any dialog still showing so that the new one replaces it; the try block
            // stops a failed dismiss from blocking the new dialog.
            if (this.resultDialog != null && resultDialog.isShowing()) {
                this.resultDialog.dismiss();
                this.resultDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view_login = LayoutInflater.from(mContext).inflate(R.layout.dialog_unbind_code, null);
        TextView tvSure = (TextView) view_login.findViewById(R.id.tvSure);
        TextView tvCancel = (TextView) view_login.findViewById(R.id.tvCancel);
        resultDialog = builder.create();
        // The window is set up after show(): centred, with a transparent background, so the
        // inflated layout supplies the whole visible dialog.
        resultDialog.show();
        resultDialog.getWindow().setGravity(Gravity.CENTER);
        resultDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        resultDialog.getWindow().setContentView(view_login);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.unbindCode(PreferencesUtils.getString(mContext, "SHOP_ID"));
                resultDialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
            }
        });
    }

    /**
     * Picks the layout from the detail reply. Code "1" with a non-null bound code shows the bound
     * state. Code "1" with null data or a null bound code shows the input state, and so does any
     * other code. A null reply or a null code changes nothing.
     */
    @Override
    public void showResult(BaseBeanResult baseBeanResult) {
        if (baseBeanResult != null) {
            if (baseBeanResult.getCode() != null) {
                if ("1".equals(baseBeanResult.getCode())) {
                    if (baseBeanResult.getData() != null) {
                        if (baseBeanResult.getData().getObject().getCode() != null) {
                            Log.i("asdfasdfasdf", "getCode() = " + baseBeanResult.getData().getObject().getCode());
                            tvSaveImg.setVisibility(View.VISIBLE);
                            ivCode.setVisibility(View.VISIBLE);
                            ivCode.setVisibility(View.VISIBLE);
                            tvUnbindCode.setVisibility(View.VISIBLE);
                            tvSave.setVisibility(View.VISIBLE);
                            tvInputCode.setVisibility(View.GONE);
                            llCode.setVisibility(View.GONE);
                            tvBindCode.setVisibility(View.GONE);
                            tvCode.setText(baseBeanResult.getData().getObject().getCode());

                            // The composite image is used when present, otherwise the plain code
                            // image. A path without "http", such as "img/a.png", becomes the
                            // server address followed by that path, and the same URL is kept in
                            // imagePath for saving and preview.
                            if (baseBeanResult.getData().getObject().getCompositeImg() != null) {

                                Glide.with(mContext).load(baseBeanResult.getData().getObject().getCompositeImg().contains("http") ? baseBeanResult.getData().getObject().getCompositeImg() : "https://management.shop.example/" + baseBeanResult.getData().getObject().getCompositeImg())
                                        .error(R.mipmap.iv_logo).centerCrop().into(ivCode);
                                imagePath = baseBeanResult.getData().getObject().getCompositeImg().contains("http") ? baseBeanResult.getData().getObject().getCompositeImg() : "https://management.shop.example/" + baseBeanResult.getData().getObject().getCompositeImg();
                            } else {
                                // Falls back to the plain code image when the reply has no
                                // composite image.
                                Glide.with(mContext).load(baseBeanResult.getData().getObject().getCodeImg().contains("http") ? baseBeanResult.getData().getObject().getCodeImg() : "https://management.shop.example/" + baseBeanResult.getData().getObject().getCodeImg())
                                        .error(R.mipmap.iv_logo).centerCrop().into(ivCode);
                                imagePath = baseBeanResult.getData().getObject().getCodeImg().contains("http") ? baseBeanResult.getData().getObject().getCodeImg() : "https://management.shop.example/" + baseBeanResult.getData().getObject().getCodeImg();
                            }

                        } else {
                            Log.i("asdfasdfasdf", "没有绑定付款码");
                            Log.i("asdfasdfasdf", "baseBeanResult.getData().getObject().getCode()" + baseBeanResult.getData().getObject().getCode());
                            // Data arrived but holds no bound code: hide the bound widgets and
                            // show the input, keeping whatever text was already typed.
                            tvSaveImg.setVisibility(View.GONE);
                            ivCode.setVisibility(View.GONE);
                            tvUnbindCode.setVisibility(View.GONE);
                            tvSave.setVisibility(View.GONE);
                            tvInputCode.setVisibility(View.VISIBLE);
                            llCode.setVisibility(View.VISIBLE);
                            tvBindCode.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Log.i("asdfasdfasdf", "没有绑定付款码");
                        // No data in the reply: show the input state and also clear the typed
                        // code.
                        tvSaveImg.setVisibility(View.GONE);
                        ivCode.setVisibility(View.GONE);
                        tvUnbindCode.setVisibility(View.GONE);
                        tvSave.setVisibility(View.GONE);
                        tvInputCode.setVisibility(View.VISIBLE);
                        llCode.setVisibility(View.VISIBLE);
                        tvBindCode.setVisibility(View.VISIBLE);
                        bindcode_inputview.clearText();
                    }
                } else {
                    // A result code other than "1" also shows the input state and clears the typed
                    // code; tvSave keeps its current visibility in this branch.
                    tvSaveImg.setVisibility(View.GONE);
                    ivCode.setVisibility(View.GONE);
                    tvUnbindCode.setVisibility(View.GONE);
                    tvInputCode.setVisibility(View.VISIBLE);
                    llCode.setVisibility(View.VISIBLE);
                    tvBindCode.setVisibility(View.VISIBLE);
                    bindcode_inputview.clearText();
                }
            }
        }
    }

    @Override
    public void showBindResult(BaseBeanResult baseBeanResult) {
        // Any reply carrying a message shows it in the result dialog and reloads the detail, so a
        // successful bind switches to the bound layout through showResult; a reply without a
        // message does neither.
        if (baseBeanResult != null) {
            if (baseBeanResult.getMsg() != null) {
                showResultDialog(baseBeanResult.getMsg());
                mPresenter.getDetail(PreferencesUtils.getString(mContext, "SHOP_ID"));
            }
            if (baseBeanResult.getCode() != null) {
                if ("1".equals(baseBeanResult.getCode())) {
                }
            }
        }

    }

    @Override
    public void showUnbindResult(BaseBeanResult baseBeanResult) {
        // Works like the bind path but reports with a toast; the reload returns the screen to the
        // input state once the server no longer reports a code.
        if (baseBeanResult != null) {
            if (baseBeanResult.getMsg() != null) {
                showShortToast(baseBeanResult.getMsg());
                mPresenter.getDetail(PreferencesUtils.getString(mContext, "SHOP_ID"));
            }
        }
    }

    @Override
    public void showLookOverResult(BaseBeanResult baseBeanResult) {
        // The viewed report only logs its reply; it causes no change to the screen.
        if (baseBeanResult != null) {
            Log.i("asdfasdfasdf", "getCode = " + baseBeanResult.getCode());
            Log.i("asdfasdfasdf", "getMsg = " + baseBeanResult.getMsg());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_code;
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

    /**
     * Bind result dialog that shows the server message with a single button that only closes it.
     * It shares resultDialog with the unbind confirmation, so it first dismisses that dialog if it
     * is still showing.
     */
    private void showResultDialog(String message) {
        try {
            if (this.resultDialog != null && resultDialog.isShowing()) {
                this.resultDialog.dismiss();
                this.resultDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view_login = LayoutInflater.from(mContext).inflate(R.layout.dialog_bind_code, null);
        TextView tvStatus = (TextView) view_login.findViewById(R.id.tvStatus);
        TextView tvSure = (TextView) view_login.findViewById(R.id.tvSure);

        resultDialog = builder.create();
        resultDialog.show();
        resultDialog.getWindow().setGravity(Gravity.CENTER);
        resultDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        resultDialog.getWindow().setContentView(view_login);

        tvStatus.setText(message);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
            }
        });

    }
}
