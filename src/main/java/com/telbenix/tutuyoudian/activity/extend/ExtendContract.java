/*
 * Declares the three roles of the referral screen. The Model returns one Observable per request,
 * the Presenter exposes matching abstract calls, and the View receives each BaseBeanResult through
 * showResult or showShareResult.
 */
package com.telbenix.tutuyoudian.activity.extend;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface ExtendContract {
    interface View extends BaseView {
        void showResult(BaseBeanResult result);
        void showShareResult(BaseBeanResult result);
    }

    interface Model extends BaseModel {
        /**
         * Page number and page size are passed as strings, unchanged from the caller.
         */
        Observable<BaseBeanResult> getDetail(String ShopId, String PageNum, String PageSize);
        Observable<BaseBeanResult> getShare(String shopId);
    }

    public static abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getDetail(String shopID,String PageID,String PageSize);
        public abstract void getShare(String shopId);
    }
}
