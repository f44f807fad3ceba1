/*
 * Does for fragments what BaseActivity does for activities, but inside onCreateView, which can run
 * more than once per fragment. Each run first clears the previous RxManager and presenter. It then
 * builds a new root view, RxManager, presenter and model, and calls initPresenter, initView and
 * initMainView in that order. onDestroy clears whatever the last run made.
 */
package com.telbenix.tutuyoudian.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.baserx.RxManager;
import com.telbenix.tutuyoudian.widget.ToastUitl;

/**
 * Base of every fragment screen: same presenter/model making and title bar as BaseActivity, except
 * that the bar stays hidden until a title or right-hand text is set.
 */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {
    public T mPresenter;
    public E mModel;
    /**
     * Taken from getActivity() in each onCreateView, so it is null before the first view is made.
     */
    public FragmentActivity mContext;
    public RxManager mRxManager;
    /**
     * Protected so subclasses can hide it or change its click. By default it finishes the whole
     * host activity, not just this fragment.
     */
    protected ImageView mIvLeft;
    private TextView mTvTitle;
    private ViewStub mViewStub;
    private View mHeadBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        if (mRxManager != null) {
            // the view is made again (e.g. a pager page coming back): drop the old listeners first
            mRxManager.clear();
            if (mPresenter != null) {
                mPresenter.onDestroy();
            }
        }
        // A cleared RxManager ends anything added to it afterwards, so a new one is made here
        // instead of reusing the old one.
        mRxManager = new RxManager();
        View rootView;
        if (hasHeadTitle()) {
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            mHeadBar = inflater.inflate(R.layout.layout_head_bar, root, false);
            // pager tabs keep the default but never set a title: the bar shows once a title is set
            mHeadBar.setVisibility(View.GONE);
            root.addView(mHeadBar);
            View content = inflater.inflate(getLayoutResource(), root, false);
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            rootView = root;
            mIvLeft = mHeadBar.findViewById(R.id.ivLeft);
            mTvTitle = mHeadBar.findViewById(R.id.tvTitle);
            mViewStub = mHeadBar.findViewById(R.id.viewStub);
            mIvLeft.setOnClickListener(v -> getActivity().finish());
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            rootView = inflater.inflate(getLayoutResource(), container, false);
        }
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            // The presenter's context is the host activity, not the fragment.
            mPresenter.mContext = getActivity();
        }
        initPresenter();
        initView(rootView);
        initMainView(savedInstanceState);
        return rootView;
    }

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected abstract void initView(View rootView);

    /**
     * Called after initView with the saved state (null on a first start).
     */
    public void initMainView(Bundle savedInstanceState) {
    }

    protected boolean hasHeadTitle() {
        return true;
    }

    /**
     * Shows the hidden head bar. Requires hasHeadTitle() to be true, since mHeadBar is null
     * otherwise.
     */
    public void setHeadTitle(String title) {
        mHeadBar.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
    }

    /**
     * The ViewStub inflates only once, so a second call on the same view fails. A new onCreateView
     * inflates a fresh stub.
     */
    public TextView setToolBarViewStubText(String text) {
        mHeadBar.setVisibility(View.VISIBLE);
        mViewStub.setLayoutResource(R.layout.layout_head_right_text);
        TextView tvRight = mViewStub.inflate().findViewById(R.id.tvRight);
        tvRight.setText(text);
        return tvRight;
    }

    public void showShortToast(String text) {
        ToastUitl.showShort(mContext, text);
    }

    public void showShortToast(int resId) {
        ToastUitl.showShort(mContext, resId);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null checks are needed because the fragment can be destroyed without onCreateView ever
        // running. Work started for an earlier view lasts until here or until the next
        // onCreateView.
        if (mRxManager != null) {
            mRxManager.clear();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
