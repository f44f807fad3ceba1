/*
 * Manages the shop's group-buy offers: a list with countdowns and, on the same screen, a form that
 * creates, edits or republishes one. showForm loads the fields and sets editId, startTime and
 * imgPath, which save then reads to choose between addCollage and editCollage. The image is
 * uploaded first and only its resulting URL is saved. Every successful save or delete, and every
 * countdown that reaches its end, reloads the whole list.
 */
package com.telbenix.tutuyoudian.activity.collageset;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.collageset.adapter.CollageSetAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.AppletUtils;
import com.telbenix.tutuyoudian.utils.GlideEngine;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.utils.UpFileUtils;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.CustomTimePicker;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 拼团设置: the shop's group-buy offers with their countdowns; 新建 / 编辑 / 重新发布 open the form
 * below the list, 删除 asks first, 分享 shares it. Ended offers are published again with a new end time.
 */
public class CollageSetActivity extends BaseActivity<CollageSetPresenter, CollageSetModel> implements CollageSetContract.View {

    private RecyclerView recyclerView;
    private View llForm;
    private ImageView ivPhoto;
    private EditText etTitle, etPrice, etGoodsNum, etGroupPrice, etNeedNum, etDesc;
    private TextView tvEndTime;
    private CollageSetAdapter adapter;
    private UpFileUtils upFileUtils;
    // The offer being edited (null = a new one), its start time (null = now) and image URL.
    private String editId;
    private String startTime;
    private String imgPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collage_set;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("拼团设置");
        recyclerView = findViewById(R.id.recyclerView);
        llForm = findViewById(R.id.llForm);
        ivPhoto = findViewById(R.id.ivPhoto);
        etTitle = findViewById(R.id.etTitle);
        etPrice = findViewById(R.id.etPrice);
        etGoodsNum = findViewById(R.id.etGoodsNum);
        etGroupPrice = findViewById(R.id.etGroupPrice);
        etNeedNum = findViewById(R.id.etNeedNum);
        etDesc = findViewById(R.id.etDesc);
        tvEndTime = findViewById(R.id.tvEndTime);
        upFileUtils = new UpFileUtils(mContext);

        adapter = new CollageSetAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // When any row's countdown ends, the list reloads so the rows reflect the server's current
        // data.
        adapter.setOnCountdownEndListener(cv -> loadList());
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // Edit keeps the offer's start time. Publish opens the same form with the id kept but
            // start and end cleared, so it is saved through editCollage.
            BaseList bean = adapter.getData().get(position);
            if (view.getId() == R.id.tvEdit) {
                showForm(bean, false);
            } else if (view.getId() == R.id.tvPublish) {
                showForm(bean, true);
            } else if (view.getId() == R.id.tvDelete) {
                CustomDialog dialog = new CustomDialog(mContext);
                dialog.setMessage("确定删除该拼团?");
                dialog.setNegativeButton("取消", null);
                // Deletion runs only from the confirming button; the list reloads in
                // showDeleteResult on success.
                dialog.setPositiveButton("确定", d -> mPresenter.deleteCollage(bean.getId()));
                dialog.show();
            } else if (view.getId() == R.id.llShare) {
                // A mini program card of the offer, titled and shared as KillGoodsFragment shares a seckill.
                AppletUtils.getInstance(mContext).shareTuTuApplet("pages/dealerCollage/dealerCollage?id=" + bean.getId(),
                        bean.getImgPath(), "【" + getUserInfo().getName() + "】" + bean.getTitle());
            }
        });

        setToolBarViewStubText("新建").setOnClickListener(v -> showForm(null, false));
        ivPhoto.setOnClickListener(v -> PictureSelector.create((Activity) mContext)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        ArrayList<String> paths = new ArrayList<>();
                        for (LocalMedia media : result) {
                            // Prefers the real file path and falls back to the path given by the
                            // picker; with maxSelectNum(1) the list holds at most one entry.
                            paths.add(media.getRealPath() != null ? media.getRealPath() : media.getPath());
                        }
                        // Uploads after fetching a token, and each uploaded key becomes qinHost +
                        // key in imgPath and is previewed. Until this callback runs, imgPath keeps
                        // its earlier value, so saving before the upload finishes sends the old or
                        // null URL.
                        upFileUtils.getToken((host, token) -> upFileUtils.upFiles(paths, key -> {
                            imgPath = Constants.qinHost + key;
                            Glide.with(mContext).load(imgPath).centerCrop().into(ivPhoto);
                        }));
                    }

                    @Override
                    public void onCancel() {
                    }
                }));
        tvEndTime.setOnClickListener(v -> {
            CustomTimePicker picker = new CustomTimePicker(mContext, false);
            // The picker's formatted string is stored as the end time text and read back as is on
            // save.
            picker.setSubmitClickListener((date, newDate, view) -> tvEndTime.setText(newDate));
            picker.build();
            picker.show();
        });
        // Hiding the form leaves its fields and editId set; the next showForm overwrites all of
        // them.
        findViewById(R.id.tvCancel).setOnClickListener(v -> llForm.setVisibility(View.GONE));
        findViewById(R.id.tvSave).setOnClickListener(v -> {
            String endTime = tvEndTime.getText().toString();
            // editId decides the call: null adds under the stored shop id, otherwise the call
            // edits that offer. Values go as trimmed text without local checks, and the server's
            // message reports problems.
            if (editId == null) {
                mPresenter.addCollage(PreferencesUtils.getString(mContext, "SHOP_ID"), text(etTitle), imgPath, text(etPrice),
                        text(etGoodsNum), text(etGroupPrice), text(etDesc), text(etNeedNum), startTime, endTime);
            } else {
                mPresenter.editCollage(editId, text(etTitle), imgPath, text(etPrice),
                        text(etGoodsNum), text(etGroupPrice), text(etDesc), text(etNeedNum), startTime, endTime);
            }
        });
        loadList();
    }

    private static String text(EditText et) {
        return et.getText().toString().trim();
    }

    private void loadList() {
        // Requests with an empty status and no page or size, and showCollageList replaces the
        // whole list with the reply.
        mPresenter.getCollageList(PreferencesUtils.getString(mContext, "SHOP_ID"), "", null, null);
    }

    /**
     * Fills the form from bean (null = empty form for a new offer). A running offer keeps its
     * start and shows its end time; publishing an ended one again starts it now with a new end.
     */
    private void showForm(BaseList bean, boolean publish) {
        editId = bean == null ? null : bean.getId();
        startTime = bean == null || publish ? null : bean.getStartTime();
        imgPath = bean == null ? null : bean.getImgPath();
        etTitle.setText(bean == null ? "" : bean.getTitle());
        etPrice.setText(bean == null ? "" : bean.getPrice());
        etGoodsNum.setText(bean == null ? "" : bean.getGoodsNum());
        etGroupPrice.setText(bean == null ? "" : bean.getGroupPrice());
        etNeedNum.setText(bean == null ? "" : bean.getNeedNum());
        etDesc.setText(bean == null ? "" : bean.getGroupDesc());
        String end = "";
        // The remaining time is added to the current millis, so it is read as milliseconds:
        // "3600000" at 14:20 gives an end of 15:20 that day, formatted yyyy-MM-dd HH:mm. A missing
        // or "0" value, or a republish, leaves the end empty to be picked again; non-numeric text
        // throws.
        if (bean != null && !publish && bean.getRemainingTime() != null && !"0".equals(bean.getRemainingTime())) {
            end = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + Long.parseLong(bean.getRemainingTime())));
        }
        tvEndTime.setText(end);
        // Setting the placeholder when there is no URL clears the image left by a previously
        // edited offer.
        if (imgPath != null) {
            Glide.with(mContext).load(imgPath).centerCrop().into(ivPhoto);
        } else {
            ivPhoto.setImageResource(R.mipmap.placeholder);
        }
        llForm.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCollageList(BaseBeanResult res) {
        // Only code "1" replaces the list, and a null data block passes null to setNewInstance.
        // Other codes keep the old rows and show the message.
        if ("1".equals(res.getCode())) {
            adapter.setNewInstance(res.getData() != null ? res.getData().getList() : null);
        } else if (res.getMsg() != null) {
            ToastUitl.showShort(mContext, res.getMsg());
        }
    }

    @Override
    public void showSaveResult(BaseBeanResult res) {
        if (res.getMsg() != null) {
            ToastUitl.showShort(mContext, res.getMsg());
        }
        // On failure the form stays open with its input, so it can be corrected and saved again.
        if ("1".equals(res.getCode())) {
            llForm.setVisibility(View.GONE);
            loadList();
        }
    }

    @Override
    public void showDeleteResult(BaseBeanResult res) {
        if (res.getMsg() != null) {
            ToastUitl.showShort(mContext, res.getMsg());
        }
        if ("1".equals(res.getCode())) {
            loadList();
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
        ToastUitl.showShort(mContext, msg);
    }
}
