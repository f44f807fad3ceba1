/*
 * Shows a shop's goods categories in a paged, pull-to-refresh list and lets the user add, rename,
 * re-cover and delete them, or open a reorder screen. Each request goes through
 * CategorySetPresenter, and the answer comes back in showList, showType or showDelete. The fields
 * PAGE, isRefresh and total are shared between the refresh and load-more listeners and showList.
 * They decide whether a response replaces or extends the list and when load-more stops. After any
 * successful save, delete or reorder, every row loaded so far is fetched again as one page
 * starting at page 1.
 */
package com.telbenix.tutuyoudian.activity.categorySet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.categorySet.adapter.CategoryListAdapter;
import com.telbenix.tutuyoudian.activity.goodsTypeOrderBy.GoodsTypeOrderByActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.GlideEngine;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.utils.UpFileUtils;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 分类设置
 */
public class CategorySetActivity extends BaseActivity<CategorySetPresenter, CategorySetModel>
        implements CategorySetContract.View {

    private TextView tvOrderBy;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private CategoryListAdapter adapter;

    /**
     * Number of the last page asked for by load-more, starting at 1. PAGE*PAGESIZE is how many
     * rows a full reload requests, and finishFailedLoad steps it back when a load-more fails.
     */
    private int PAGE = 1;
    private int PAGESIZE = 20;
    /**
     * Read by showList: true replaces the adapter data with the response, false appends it. Every
     * request path sets it just before calling getList.
     */
    private boolean isRefresh = true;
    /**
     * Total row count reported by the server. showList compares it with the adapter size to stop
     * load-more.
     */
    private int total;

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_set;
    }

    @Override
    public void initPresenter() {
        // Passes this activity as the view and mModel as the model, so presenter callbacks land in
        // showList, showType, showDelete and showErrorTip.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("分类设置");
        setToolBarViewStubText("添加分类").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing -1 makes showSaveDialog open empty and save a new category.
                showSaveDialog(-1);
            }
        });
        tvOrderBy = (TextView) findViewById(R.id.tvOrderBy);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CategoryListAdapter();
        recyclerView.setAdapter(adapter);
        // First load is page 1. isRefresh starts true, so showList replaces the empty adapter
        // data.
        mPresenter.getList(PreferencesUtils.getString(mContext, "SHOP_ID"), PAGE+"", PAGESIZE+"");
        initListener();
    }

    private void initListener() {
        tvOrderBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onActivityResult reloads the list only when the returned result code also equals
                // this request code.
                startActivityForResult(GoodsTypeOrderByActivity.class, 666);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Reloads everything loaded so far as a single page. For example, after two
                // load-mores PAGE is 3, so the request asks for page 1 with size 60 and keeps the
                // list the same length.
                mPresenter.getList(PreferencesUtils.getString(mContext, "SHOP_ID"), 1+"", PAGESIZE*PAGE+"");
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // PAGE is raised before the request is sent. If the request fails,
                // finishFailedLoad lowers it again so the next load-more asks for the same page.
                PAGE++;
                mPresenter.getList(PreferencesUtils.getString(mContext, "SHOP_ID"), PAGE + "", PAGESIZE + "");
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter quickAdapter, View view,final int position) {
                    // The clicked row index is stored in a field because showDelete reads
                    // clickPosition later, not the local position.
                    clickPosition = position;
                    switch (view.getId()) {
                        case R.id.tvUpdateCover:
                            final String coverTypeName = adapter.getData().get(position).getTypeName();
                            final String coverTypeId = adapter.getData().get(position).getId();
                            // Opens the gallery for a single image with circular cropping. The
                            // cover is therefore built from the cropped file path, not the
                            // original one.
                            PictureSelector.create((Activity) mContext)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .isEnableCrop(true)// 是否裁剪 true or false
                                    .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                                    .isGif(true)// 是否显示gif图片 true or false
                                    .setCircleStrokeWidth(0)
                                    .maxSelectNum(1)
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {

                                    ArrayList<String> list = new ArrayList<String>();
                                    for (int i = 0; i < result.size(); i++) {
                                        // Gathers the crop path of each picked image. With
                                        // maxSelectNum(1) this list holds at most one entry.
                                        list.add(result.get(i).getCutPath());
                                    }
                                    UpFileUtils upFileUtils = new UpFileUtils(mContext);
                                    upFileUtils.getToken(new UpFileUtils.GetTokenCompleteListener() {
                                        @Override
                                        public void succeed(String response,String domain) {

                                            // The name and id of the row clicked for this upload
                                            // are kept. Only the cover changes to Constants.qinHost
                                            // plus the uploaded file name.
                                            upFileUtils.upFiles(list, new UpFileUtils.SingleCallBackListener() {
                                                @Override
                                                public void callback(String fileName) {

                                                    // 以上传后的图片地址作为分类封面保存
                                                    mPresenter.saveType(PreferencesUtils.getString(mContext, "SHOP_ID"), coverTypeName,
                                                            coverTypeId, Constants.qinHost + fileName);
                                                }
                                            });
                                        }
                                    });
                                }
                                @Override
                                public void onCancel() {

                                }
                            });
                            break;
                        case R.id.tvUpdateName:

                            // Opens the dialog filled with this row's name. On save it keeps the
                            // row's id and current cover.
                            showSaveDialog(position);

                            break;
                        case R.id.cardViewDelete:

                            CustomDialog dialog = new CustomDialog(mContext);
                            dialog.setMessage("您确定要删除么");
                            dialog.setNegativeButton("取消", null);
                            dialog.setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                                @Override
                                public void click(CustomDialog dialog) {

                                    // The row id is read only when the user confirms, from the
                                    // position that was clicked.
                                    mPresenter.deleteType(adapter.getData().get(position).getId());
                                }
                            });
                            dialog.show();
                            break;
                        default:
                            break;
                    }
                }
            });
    }

    /**
     * describe  position 为 -1 时添加分类，否则修改该位置的分类
     */
    private void showSaveDialog(int position) {

        // typeId and goodsTypeImage are reassigned below, so the anonymous listener cannot capture
        // them. These two locals are each assigned once and can be captured.
        String  finalImage;
        String finalTypeId;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // 设置Dialog的布局
        View view = View.inflate(mContext, R.layout.dialog_modify_category, null);
        builder.setView(view);
        // 点击对话框之外的地方是否可以被隐藏，为true为可隐藏，为false为不可隐藏
        builder.setCancelable(true);

        EditText etPrice = view.findViewById(R.id.etPrice);

        String typeId = "";
        String goodsTypeImage = "";
        // -1 means add: id and image stay empty strings. Any other value fills the dialog from
        // that row.
        if (position != -1) {
            etPrice.setText(adapter.getData().get(position).getTypeName());
            typeId = adapter.getData().get(position).getId();
            goodsTypeImage = adapter.getData().get(position).getGoodsTypeImage();
        }

        finalImage = goodsTypeImage;
        finalTypeId = typeId;

        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvSure = view.findViewById(R.id.tvSure);
        AlertDialog dialog = builder.create();
        dialog.show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etPrice.getText().toString().trim();
                // A name that is empty after trimming shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(name)) {
                    showShortToast("请输入分类名");
                    return;
                }
                Log.e("finalTypeId",finalTypeId+"");
                // The same save call handles add and edit. An empty typeId is sent when adding,
                // the row's id when editing.
                mPresenter.saveType(PreferencesUtils.getString(mContext, "SHOP_ID"), name, finalTypeId, finalImage);
                dialog.dismiss();
            }
        });
    }

    /**
     * describe  分类列表
     */
    @Override
    public void showList(BaseBeanResult result) {
        try {
            Log.e("分类列表", new Gson().toJson(result));
            if (result != null) {
                // Only code "1" counts as success. Any other code ends the active refresh or
                // load-more as failed and shows the server message.
                if ("1".equals(result.getCode())) {
                    if (result.getData() != null) {
                        if (result.getData().getTotal() != null) {
                            // Integer.parseInt throws on a non-numeric total. The catch below then
                            // ends the method without updating the list.
                            total = Integer.parseInt(result.getData().getTotal());
                        }
                        if (result.getData().getList() != null) {

                            if (isRefresh) {
                                adapter.setNewData(result.getData().getList());
                                smartRefreshLayout.finishRefresh(true);
                            } else {
                                adapter.addData(result.getData().getList());
                                smartRefreshLayout.finishLoadMore(true);
                            }

                            // Load-more is turned off once the loaded rows match the total. For
                            // example, with total 45 and pages of 20, the third page adds 5 rows
                            // to reach 45.
                            if (adapter.getData().size() == total) {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                } else {
                    finishFailedLoad();
                    if (result.getMsg() != null) {
                        ToastUitl.showShort(mContext, result.getMsg());
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * describe  保存分类的结果，成功后刷新列表
     */
    @Override
    public void showType(BaseBeanResult result) {
        try {
            if (result != null) {
                if (result.getMsg() != null) {
                    // The server message is shown whether or not the save succeeded.
                    showShortToast(result.getMsg());
                }
                if ("1".equals(result.getCode())) {
                    isRefresh = true;
                    // A successful save reloads all loaded rows, so the new or changed category
                    // appears in its server position.
                    mPresenter.getList(PreferencesUtils.getString(mContext, "SHOP_ID"), 1+"", PAGESIZE*PAGE+"");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by every child click on a row. showDelete reads it.
     */
    private int clickPosition;

    @Override
    public void showDelete(BaseBeanResult result) {
        try {
            if (result != null) {
                if (result.getMsg() != null) {
                    showShortToast(result.getMsg());
                }
                if ("1".equals(result.getCode())) {

                    // The row is removed locally and the loaded rows are then reloaded. The removed
                    // index is clickPosition, the row of the latest child click.
                    adapter.getData().remove(clickPosition);
                    adapter.notifyItemRemoved(clickPosition);
                    isRefresh = true;
                    // The full reload that follows brings the list back in line with the server,
                    // including rows past the removed one.
                    mPresenter.getList(PreferencesUtils.getString(mContext, "SHOP_ID"), 1+"", PAGESIZE*PAGE+"");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorTip(String msg) {
        // Presenter errors for list, save and delete all end up here. The method has an effect
        // only while a refresh or load-more is still running.
        finishFailedLoad();
    }

    private void finishFailedLoad() {
        if (smartRefreshLayout.isLoading()) {
            // Undoes the PAGE++ from onLoadMore. For example, a failed request for page 3 leaves
            // PAGE at 2, so the next load-more asks for page 3 again.
            PAGE--;
            smartRefreshLayout.finishLoadMore(false);
        }
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 666 && resultCode == 666) {

            isRefresh = true;
            // Requests page 1 with a page size equal to the rows currently shown, so the reordered
            // list stays the same length.
            mPresenter.getList(PreferencesUtils.getString(mContext, "SHOP_ID"), 1+"", adapter.getData().size()+"");
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }
}
