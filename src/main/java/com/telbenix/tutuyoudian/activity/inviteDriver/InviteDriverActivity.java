/*
 * Shows an invitation poster for the logged-in user and lets them share it, save it or copy an
 * invite link, and edit the base commission. initView reads the user's type to decide whether the
 * fee row shows and to set isShop, fills the shop card from the cached user info, then asks the
 * presenter for the current commission and wires up the listeners. Fetched and saved commission
 * values land in ratio and fee, which prefill the edit dialog. Poster capture hides the two edit
 * links, draws cardViewPoster to a bitmap, then shows them again.
 */
package com.telbenix.tutuyoudian.activity.inviteDriver;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.DownLoadImgUtils;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.ToastUitl;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class InviteDriverActivity extends BaseActivity<InviteDriverPresenter, InviteDriverModel> implements InviteDriverContract.View{

    /**
     * ratio and fee hold the last server values as raw strings, without the % or 元/单 suffix, so
     * showDialog can prefill its inputs; shopCover is the resolved avatar URL.
     */
    private String ratio, fee, shopCover;

    private TextView tvRatio, tvFee, tvShopName, tvShopAddress, tvShopPhone, tvRemark;
    private ImageView ivCode, ivAvatar;
    private QMUIRoundButton qmBtnShare;
    private LinearLayout ll_fee;
    private CardView cardViewPoster;
    private TextView tvUpdateCommission,tvUpdateFee;
    /**
     * Set once in initView; it decides whether the fee is shown, required and sent.
     */
    private boolean isShop;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_driver;
    }

    @Override
    public void initView() {
        setHeadTitle("邀请添加");
        cardViewPoster = findViewById(R.id.cardViewPoster);
        ll_fee = findViewById(R.id.ll_fee);
        tvUpdateCommission = findViewById(R.id.tvUpdateCommission);
        tvUpdateFee = findViewById(R.id.tvUpdateFee);
        tvRatio = findViewById(R.id.tvRatio);
        tvFee = findViewById(R.id.tvFee);
        ivCode = findViewById(R.id.ivCode);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvShopName = findViewById(R.id.tvShopName);
        tvShopAddress = findViewById(R.id.tvShopAddress);
        tvShopPhone = findViewById(R.id.tvShopPhone);
        qmBtnShare = findViewById(R.id.qmBtnShare);
        tvRemark = findViewById(R.id.tvRemark);
        // Users whose type equals this fixed id are treated as non-shop, and the fee row and
        // remark are hidden. Any other type, including null, takes the else branch.
        if ("2c9af35e70536b630170568c66e10880".equals(getUserInfo().getType())) {
            ll_fee.setVisibility(View.GONE);
            tvRemark.setVisibility(View.GONE);
            isShop = false;
        } else {
            ll_fee.setVisibility(View.VISIBLE);
            tvRemark.setVisibility(View.VISIBLE);
            isShop = true;
        }
        // The shop card is filled first from local data. getBasisCommission then runs
        // asynchronously, and its result arrives in showGetBasisCommission.
        init();
        mPresenter.getBasisCommission();
        initListener();

    }

    /**
     * Each field is set only when non-empty, so layout defaults stay for missing values. An image
     * path containing "http" is used as is; otherwise it is appended to the fixed management host,
     * so "img/a.jpg" becomes that host followed by img/a.jpg.
     */
    private void init() {
        BaseObject shopInfo = getUserInfo();
        if (!TextUtils.isEmpty(shopInfo.getImagePath())) {
            shopCover = shopInfo.getImagePath().contains("http") ? shopInfo.getImagePath() :
                    "https://management.store.example/" + shopInfo.getImagePath();
            Glide.with(mContext)
                    .load(shopCover)
                    .placeholder(R.mipmap.logo)
                    .into(ivAvatar);
        }
        if (!TextUtils.isEmpty(shopInfo.getName())) {
            tvShopName.setText(shopInfo.getName());
        }
        if (!TextUtils.isEmpty(shopInfo.getAddress())) {
            tvShopAddress.setText(shopInfo.getAddress());
        }
        if (!TextUtils.isEmpty(shopInfo.getPhone())) {
            tvShopPhone.setText(shopInfo.getPhone());
        }
    }

    private void initListener() {
        qmBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAction shareAction = new ShareAction((Activity) mContext);
                // The board offers two WeChat targets plus two custom buttons. Those buttons are
                // matched later by keyword text, so these labels and the checks in onclick must
                // stay identical.
                shareAction.setDisplayList(SHARE_MEDIA.WEIXIN
                        , SHARE_MEDIA.WEIXIN_CIRCLE).addButton("保存到手机", "保存到手机",
                        "small_download", "small_download").addButton("复制链接", "复制链接",
                        "share_url_icon", "share_url_icon").setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // A null media means one of the custom buttons was tapped
                        if (share_media == null) {
                            if (snsPlatform.mKeyword.equals("保存到手机")) {
                                // Hide the edit buttons while rendering the poster
                                tvUpdateCommission.setVisibility(View.GONE);
                                tvUpdateFee.setVisibility(View.GONE);
                                // The draw runs between the GONE and VISIBLE calls, so the edit
                                // links are left out of the bitmap and restored right after.
                                Bitmap mb = createViewBitmap(cardViewPoster);
                                tvUpdateCommission.setVisibility(View.VISIBLE);
                                tvUpdateFee.setVisibility(View.VISIBLE);
                                // The captured poster is saved through DownLoadImgUtils under this
                                // title.
                                DownLoadImgUtils.savePicture(mContext, mb, "邀请小区长");
                            } else if (snsPlatform.mKeyword.equals("复制链接")) {
                                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                // The copied link is the fixed invite page with the user's shopId
                                // appended as a query value; shopId 42 makes the URL end in
                                // ?shopId=42.
                                ClipData mClipData = ClipData.newPlainText("邀请小区长", "https://management.store.example//dist/loginBd/index.html#/?shopId=" + getUserInfo().getShopId());
                                cm.setPrimaryClip(mClipData);
                                showShortToast("复制成功");
                            }
                        } else {
                            // A real platform was picked. The poster is captured the same way and
                            // sent to that platform as an image that also serves as its own
                            // thumbnail.
                            tvUpdateCommission.setVisibility(View.GONE);
                            tvUpdateFee.setVisibility(View.GONE);
                            Bitmap mb = createViewBitmap(cardViewPoster);
                            tvUpdateCommission.setVisibility(View.VISIBLE);
                            tvUpdateFee.setVisibility(View.VISIBLE);
                            UMImage image = new UMImage(mContext, mb);
                            image.setThumb(image);
                            // A fresh ShareAction targets only the chosen platform, and with a
                            // null callback the share outcome is not reported back here.
                            new ShareAction((Activity) mContext).setPlatform(share_media).setCallback(null).withMedia(image).share();
                        }
                    }
                }).setCallback(null).open();
            }
        });
        // Both edit links open the same dialog, which edits the ratio and, for shops, the fee
        // together.
        tvUpdateCommission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        tvUpdateFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }



    /**
     * The bitmap matches the view's current laid-out size, so the view must already be measured; a
     * zero width or height makes Bitmap.createBitmap throw. At 4 bytes a pixel, a 1000 by 1500
     * view needs 6,000,000 bytes.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Left empty, so request errors passed on by the presenter produce no message on this screen.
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

    /**
     * Only non-empty parts are updated: a ratio of "10" is cached and shown as 10%, and a money of
     * "3" is shown as 3元/单. The code image follows the same http rule as the avatar but uses
     * Constants.qinHost as its prefix. Any exception is caught, and views already set stay as they
     * are.
     */
    @Override
    public void showGetBasisCommission(BaseBeanResult baseBeanResult) {
        try {
            if (baseBeanResult != null && baseBeanResult.getData() != null && baseBeanResult.getData().getObject() != null) {

                if (!TextUtils.isEmpty(baseBeanResult.getData().getObject().getRatio())) {
                    ratio = baseBeanResult.getData().getObject().getRatio();
                    tvRatio.setText(baseBeanResult.getData().getObject().getRatio() + "%");
                }
                if (!TextUtils.isEmpty(baseBeanResult.getData().getObject().getMoney())) {
                    fee = baseBeanResult.getData().getObject().getMoney();
                    tvFee.setText(baseBeanResult.getData().getObject().getMoney() + "元/单");
                }
                if (!TextUtils.isEmpty(baseBeanResult.getData().getObject().getImagePath())) {
                    Glide.with(mContext)
                            .load(baseBeanResult.getData().getObject().getImagePath().contains("http") ? baseBeanResult.getData().getObject().getImagePath()
                                    :  Constants.qinHost+baseBeanResult.getData().getObject().getImagePath())
                            .placeholder(R.mipmap.logo).into(ivCode);

                }
            }
        }catch (Exception e){}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance tied to this activity when the screen is destroyed.
        UMShareAPI.get(this).release();
    }

    private void showDialog() {
        // The dialog gets its own ll_fee, which shadows the field of the same name.
        View view = getLayoutInflater().inflate(R.layout.dialog_edit_commission_set, null);
        EditText etCommission = view.findViewById(R.id.etCommission);
        EditText etFee = view.findViewById(R.id.etFee);
        LinearLayout ll_fee = view.findViewById(R.id.ll_fee);
        // The inputs are prefilled from the cached server values, so the first open before any
        // response shows empty fields.
        if (!TextUtils.isEmpty(ratio)) {
            etCommission.setText(ratio);
        }
        if (!TextUtils.isEmpty(fee)) {
            etFee.setText(fee);
        }
        if (isShop) {
            ll_fee.setVisibility(View.VISIBLE);
        } else {
            ll_fee.setVisibility(View.GONE);
        }
        CustomDialog customDialog = new CustomDialog(mContext);
        customDialog.setView(view);
        // With auto-dismiss off, a failed check keeps the dialog open with the user's input. It
        // closes only through the explicit dismiss calls below.
        customDialog.setAutoDismiss(false);
        customDialog.setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
            @Override
            public void click(CustomDialog dialog) {
                String commission = etCommission.getText().toString().trim();
                // This local fee shadows the field; the cached field changes only when the server
                // answer arrives.
                String fee = etFee.getText().toString().trim();
                if (TextUtils.isEmpty(commission)) {
                    ToastUitl.showShort(mContext, "佣金比例不能为空");
                    return;
                }
                // The ratio is a whole percentage. Values above 100 are rejected, and 100 itself
                // is allowed. Text that is not a whole number, such as "5.5" or ".", is rejected.
                int ratioValue;
                try {
                    ratioValue = Integer.parseInt(commission);
                } catch (NumberFormatException e) {
                    ToastUitl.showShort(mContext, "佣金比例须为整数");
                    return;
                }
                if(ratioValue>100){
                    ToastUitl.showShort(mContext, "佣金比例不能超过100%");
                    return;
                }
                // Shops must supply a fee, and non-shops always send null freight. The trimmed
                // text is sent as typed rather than ratioValue, so "07" passes the check as 7 but
                // goes out as "07".
                if (isShop) {
                    if (TextUtils.isEmpty(fee)) {
                        ToastUitl.showShort(mContext, "跑腿费不能为空");
                        return;
                    }
                    mPresenter.setBasisCommission(commission, fee);
                }else{
                    mPresenter.setBasisCommission(commission, null);
                }
                // The dialog closes as soon as the request starts. Success or failure shows up
                // later through showSetBasisCommission or showErrorTip.
                customDialog.dismiss();
            }
        });
        customDialog.setNegativeButton("取消", new CustomDialog.OnNegativeClickListener() {
            @Override
            public void click(CustomDialog dialog) {
                customDialog.dismiss();
            }
        });
        customDialog.show();

    }

    @Override
    public void showSetBasisCommission(BaseBeanResult baseBeanResult) {
        // The server message is toasted whatever the code. Ratio, fee and their labels change only
        // when the code is "1" and the data carries an object.
        if (baseBeanResult != null) {
            try {
                if (baseBeanResult.getMsg() != null) {
                    ToastUitl.showShort(mContext, baseBeanResult.getMsg());
                }
                if ("1".equals(baseBeanResult.getCode())
                        && baseBeanResult.getData() != null && baseBeanResult.getData().getObject() != null) {
                    if (!TextUtils.isEmpty(baseBeanResult.getData().getObject().getRatio())) {
                        ratio = baseBeanResult.getData().getObject().getRatio();
                        tvRatio.setText(baseBeanResult.getData().getObject().getRatio() + "%");
                    }
                    if (!TextUtils.isEmpty(baseBeanResult.getData().getObject().getMoney())) {
                        fee = baseBeanResult.getData().getObject().getMoney();
                        tvFee.setText(baseBeanResult.getData().getObject().getMoney() + "元/单");
                    }
                }
            }catch (Exception e){}
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to UMShareAPI after the base handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
