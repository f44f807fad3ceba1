/*
 * Runs the shop's referral screen, which shows three summary figures and a list of referred shops,
 * and opens a share board. initView reads SHOP_ID from preferences and asks the presenter for page
 * 1 with a page size of "10000". The presenter answers through showResult, which fills the summary
 * TextViews and the adapter. Pull-to-refresh resets PAGE and repeats that request. Either share
 * TextView calls getShare, and showShareResult turns the reply into a web link offered to WeChat
 * and WeChat Moments, while showErrorTip only ends a running refresh as failed.
 */
package com.telbenix.tutuyoudian.activity.extend;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.animation.ScaleInAnimation;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.extend.adapter.ExtendAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.ToastUitl;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ExtendActivity extends BaseActivity<ExtendPresenter, ExtendModel> implements ExtendContract.View {
   private RecyclerView recycler;
   private ExtendAdapter adapter;
   private SmartRefreshLayout smartRefreshLayout;
   /**
    * Only the value 1 is ever assigned, and load-more is disabled, so every response to getDetail
    * takes the PAGE == 1 branch in showResult and replaces the list instead of appending.
    */
   private int PAGE=1;
   /**
    * Sent as a string with PAGE, so a single request asks for up to 10000 rows at once.
    */
   private String PAGESIZE="10000";
   private LinearLayout linearEmpty;
   /**
    * These summary views are written only when the matching field in the response is non-null, so
    * a null field leaves the previous text on screen.
    */
   private TextView shopNumber;
   private TextView monthTotal;
   private TextView monthIncome2;
   private TextView total;
   private TextView tvShare;
   private TextView tvShareHead;
    @Override
    public void initView() {
        setHeadTitle("推店赚钱");//设置界面标题
        linearEmpty = findViewById(R.id.linearEmpty);
        shopNumber = findViewById(R.id.shopNumber);
        monthTotal = findViewById(R.id.monthTotal);
        monthIncome2 = findViewById(R.id.monthIncome2);
        total = findViewById(R.id.total);
        tvShare = findViewById(R.id.tvShare);
        tvShareHead = findViewById(R.id.tvShareHead);
        initRecycler();
        initListener();
        // The listeners and the adapter are set up first because the reply reaches showResult,
        // which uses adapter, linearEmpty and smartRefreshLayout.
        mPresenter.getDetail(PreferencesUtils.getString(mContext, "SHOP_ID"), PAGE+"",PAGESIZE);
    }

    private void initListener() {
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both share views send the same request, and the reply goes to showShareResult.
                mPresenter.getShare(PreferencesUtils.getString(mContext, "SHOP_ID"));
            }
        });
        tvShareHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getShare(PreferencesUtils.getString(mContext, "SHOP_ID"));
            }
        });
    }

    private void initRecycler() {
        recycler = findViewById(R.id.recycler);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        adapter = new ExtendAdapter();
        //初始化RecyclerView
        recycler.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        adapter.setAdapterAnimation(new ScaleInAnimation());
        recycler.setAdapter(adapter);
        // Only pull-to-refresh is offered, which is why PAGE never moves past 1.
        smartRefreshLayout.setEnableLoadMore(false);
        MaterialHeader header = new MaterialHeader(mContext);
        header.setProgressBackgroundColorSchemeResource(android.R.color.white);
        header.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        //设置 Header 为 MaterialHeader
        smartRefreshLayout.setRefreshHeader(header);
        smartRefreshLayout.setOnRefreshListener((new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes showResult call setNewInstance, so the refreshed rows
                // replace the old ones instead of being added after them.
                PAGE=1;
                mPresenter.getDetail(PreferencesUtils.getString(mContext, "SHOP_ID"), PAGE+"",PAGESIZE);
            }
        }));

    }

    @Override
    public void showResult(BaseBeanResult baseBeanResult) {
        try {
            // The refresh is finished before the code is checked, so the spinner also stops on a
            // non-"1" code or an exception below.
            smartRefreshLayout.finishRefresh(true);//传入false表示刷新失败
            // A code of "1" means success; any other code only shows msg as a toast, when msg is
            // present. A null getData() on success throws, and the catch prints the exception and
            // leaves the screen as it was.
            if ("1".equals(baseBeanResult.getCode())) {
                if (baseBeanResult.getData().getObject()!=null) {
                    if (baseBeanResult.getData().getObject().getShopNumber()!= null) {
                        shopNumber.setText(baseBeanResult.getData().getObject().getShopNumber());
                    }
                    if (baseBeanResult.getData().getObject().getMonthTotal()!= null) {
                        monthTotal.setText(baseBeanResult.getData().getObject().getMonthTotal());
                        // The same monthly figure is shown in two places on the layout.
                        monthIncome2.setText(baseBeanResult.getData().getObject().getMonthTotal());
                    }
                    if (baseBeanResult.getData().getObject().getTotal() != null) {
                        total.setText(baseBeanResult.getData().getObject().getTotal());
                    }
                }

                // A null list leaves both the adapter and the empty view untouched. An empty list
                // clears the adapter and shows linearEmpty; for example, a response with 0 rows
                // gives size 0, so the empty view becomes VISIBLE.
                if (baseBeanResult.getData().getList() != null) {
                    if (PAGE == 1) {
                        adapter.setNewInstance(baseBeanResult.getData().getList());
                    } else {
                        adapter.addData(baseBeanResult.getData().getList());
                    }
                    if (adapter.getData().size() > 0) {
                        linearEmpty.setVisibility(View.GONE);
                    }else {
                        linearEmpty.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (baseBeanResult.getMsg() != null) {
                    ToastUitl.showShort(mContext, baseBeanResult.getMsg());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void showShareResult(BaseBeanResult baseBeanResult) {
        // Nothing is shown when the result or its code is null. On code "1" the object must carry
        // an article URL, a name, an image and an intro, because each is read without a null
        // check.
        if (baseBeanResult != null) {
            if (baseBeanResult.getCode() != null) {
                if ("1".equals(baseBeanResult.getCode())) {
                    String webUrl = baseBeanResult.getData().getObject().getArticle();
                    String title = baseBeanResult.getData().getObject().getName();
                    String image;
                    // Any image string that contains "http" anywhere is used as it is. Any other
                    // string is treated as a relative path and appended to the fixed base address,
                    // so "a/b.jpg" becomes that base followed by "a/b.jpg".
                    if (baseBeanResult.getData().getObject().getImage().contains("http")){
                        image = baseBeanResult.getData().getObject().getImage();
                    }else {
                        image = "https://management.example/"+ baseBeanResult.getData().getObject().getImage();
                    }
                    String content = baseBeanResult.getData().getObject().getIntro();
                    // mContext is cast to Activity for the share board. The board lists only
                    // WeChat and WeChat Moments, and it shares the article URL with the name as
                    // title, the intro as description and the image as thumbnail; the null
                    // callback means the share result is not reported back here.
                    new ShareAction((Activity) mContext).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(new UMWeb(webUrl, title, content, new UMImage(mContext, image))).setCallback(null).open();
                } else if (baseBeanResult.getMsg() != null) {
                    ToastUitl.showShort(mContext, baseBeanResult.getMsg());
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_extend_list;
    }


    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter; ExtendPresenter reaches the network
        // through mModel and reports back through mView.
        mPresenter.setVM(this, mModel);
    }


    /**
     * Presenter errors only end a running refresh as failed; loading calls show nothing on this screen.
     */
    @Override
    public void showErrorTip(String msg) {
        smartRefreshLayout.finishRefresh(false);//传入false表示刷新失败
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }
}
