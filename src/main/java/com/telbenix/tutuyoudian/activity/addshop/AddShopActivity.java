/*
 * initView fills the form from an optional "bean" extra and wires the picture upload, the category
 * picker and save, then asks the presenter for the shop's categories. showType and showAddResult
 * receive the answers. typeId and imagePath are the state these handlers share, and the save
 * button sends them with the trimmed text fields. A successful listing posts the tag
 * "ShopManagerActivity" on mRxManager and closes the screen.
 */
package com.telbenix.tutuyoudian.activity.addshop;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.GlideEngine;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.utils.UpFileUtils;
import com.telbenix.tutuyoudian.widget.CustomStringPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists one good in the shop: a blank form ("type" "0", entered by hand) or the library good found
 * for a scanned barcode ("bean"), which can still be edited; tapping the picture picks and uploads
 * another. The good goes into the category picked (the first one unless another is picked).
 */
public class AddShopActivity extends BaseActivity<AddShopPresenter, AddShopModel> implements AddShopContract.View {
    private EditText etName, etPrice, etSpecifications, etBarCode;
    private TextView tvType;
    private List<BaseList> types;
    /**
     * Empty until categories load or one is picked; if loading fails, save sends the empty string.
     */
    private String typeId = "";
    /**
     * Empty unless the bean carried an image or an upload has finished; save sends whatever is
     * here at the moment it is tapped.
     */
    private String imagePath = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_shop;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("上架商品");
        etName = findViewById(R.id.etName);
        etPrice = findViewById(R.id.etPrice);
        etSpecifications = findViewById(R.id.etSpecifications);
        etBarCode = findViewById(R.id.etBarCode);
        tvType = findViewById(R.id.tvType);
        BaseObject bean = (BaseObject) getIntent().getSerializableExtra("bean");
        ImageView ivImg = findViewById(R.id.ivImg);
        if (bean != null) {
            etName.setText(bean.getName());
            etPrice.setText(bean.getPrice());
            etSpecifications.setText(bean.getSpecifications());
            etBarCode.setText(bean.getBarCode());
            // Without a bean image, imagePath stays empty and the layout's own picture remains.
            if (bean.getImagePath() != null) {
                imagePath = bean.getImagePath();
                Glide.with(this).load(imagePath).centerCrop().into(ivImg);
            }
        }
        ivImg.setOnClickListener(v -> PictureSelector.create((Activity) mContext)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        ArrayList<String> paths = new ArrayList<>();
                        for (LocalMedia media : result) {
                            // Prefers the real path and falls back to getPath when it is null.
                            paths.add(media.getRealPath() != null ? media.getRealPath() : media.getPath());
                        }
                        UpFileUtils upFileUtils = new UpFileUtils(mContext);
                        // Gets an upload token first and only then uploads the one picked file.
                        // The returned key is appended to Constants.qinHost, so key k1 gives
                        // qinHost + "k1", and that replaces both imagePath and the picture shown.
                        upFileUtils.getToken((host, token) -> upFileUtils.upFiles(paths, key -> {
                            imagePath = Constants.qinHost + key;
                            Glide.with(mContext).load(imagePath).centerCrop().into(ivImg);
                        }));
                    }

                    @Override
                    public void onCancel() {
                    }
                }));
        tvType.setOnClickListener(v -> {
            // The picker does nothing until showType has stored a category list.
            if (types == null || types.isEmpty()) {
                return;
            }
            ArrayList<String> names = new ArrayList<>();
            for (BaseList type : types) {
                names.add(type.getName());
            }
            CustomStringPicker picker = new CustomStringPicker(mContext, names);
            picker.setSubmitClickListener((position, s, view) -> {
                // names was built from types in the same order, so position indexes both lists.
                typeId = types.get(position).getGoodsTypeId();
                tvType.setText(s);
            });
            picker.build();
            picker.show();
        });
        // Fields are read when save is tapped, not when the screen opens.
        findViewById(R.id.tvSave).setOnClickListener(v -> mPresenter.addShopGoods(typeId, etName.getText().toString().trim(),
                etPrice.getText().toString().trim(), etSpecifications.getText().toString().trim(),
                etBarCode.getText().toString().trim(), imagePath));
        // SHOP_ID is the value kept in preferences, as ApplyActivity writes it after registering.
        mPresenter.getType(PreferencesUtils.getString(mContext, "SHOP_ID"));
    }

    @Override
    public void showType(BaseBeanResult result) {
        // Only code "1" with a list counts. Any other answer leaves types null, so the picker
        // stays inert and typeId stays empty.
        if (result != null && "1".equals(result.getCode()) && result.getData() != null && result.getData().getList() != null) {
            types = result.getData().getList();
            if (!types.isEmpty()) {
                // The first category is preselected, so saving without opening the picker files
                // the good under it.
                typeId = types.get(0).getGoodsTypeId();
                tvType.setText(types.get(0).getName());
            }
        }
    }

    @Override
    public void showAddResult(BaseBeanResult result) {
        if (result == null) {
            return;
        }
        // The server message is toasted whether or not the listing succeeded.
        if (result.getMsg() != null) {
            showShortToast(result.getMsg());
        }
        if ("1".equals(result.getCode())) {
            // Posting and closing happen only on success; on failure the form stays open for
            // another try.
            mRxManager.post("ShopManagerActivity", "");
            finish();
        }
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
}
