/*
 * Declares the home screen's three-part contract. Model issues each home request and returns an
 * Observable of BaseBeanResult. Presenter exposes void methods with the same names and arguments.
 * View receives one show callback per request. Presenter is a BasePresenter typed on this View and
 * Model, which is how an implementing presenter reaches both, so adding a request means adding one
 * member to each of the three parts.
 */
package com.telbenix.tutuyoudian.fragment.home;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * Nests Model, View and Presenter so the home screen's pieces are referenced as
 * HomeContract.Model, HomeContract.View and HomeContract.Presenter.
 */
public interface HomeContract {

    /**
     * Every call except receiverRedbag takes shopId first, and each emits a BaseBeanResult.
     */
    interface Model extends BaseModel {
        Observable<BaseBeanResult> getLoginNotice(String shopId);

        Observable<BaseBeanResult> changeStatus(String shopId, String status);

        Observable<BaseBeanResult> getMainData(String shopId);

        Observable<BaseBeanResult> codeUpload(String shopId, String code);

        Observable<BaseBeanResult> receiptOrder(String shopId);

        Observable<BaseBeanResult> callRunner(String shopId, String sendStatus);

        Observable<BaseBeanResult> receiverRedbag(String redPacketId);

        /**
         * page is forwarded unchanged as the second request argument.
         */
        Observable<BaseBeanResult> getUserPhoto(String shopId, String page, String pageSize);

        Observable<BaseBeanResult> getUserBanner(String shopId, String page, String pageSize);
        Observable<BaseBeanResult> getShopIcon(String shopId);
    }

    /**
     * Every callback takes the raw BaseBeanResult, and reading its content is left to the
     * implementer.
     */
    interface View extends BaseView {
        void showNoticeResult(BaseBeanResult baseBeanResult);

        void showChangeResult(BaseBeanResult baseBeanResult);

        void showMainData(BaseBeanResult baseBeanResult);

        void showUpload(BaseBeanResult baseBeanResult);

        /**
         * Receives the result of receiptOrder, whose name does not match this callback.
         */
        void showGradResult(BaseBeanResult baseBeanResult);

        void showCallResult(BaseBeanResult baseBeanResult);

        void showReceiverResult(BaseBeanResult baseBeanResult);

        void showUserPhotoResult(BaseBeanResult baseBeanResult);

        /**
         * Receives the result of getUserBanner.
         */
        void showUserResult(BaseBeanResult baseBeanResult);
        void showShopIconResult(BaseBeanResult baseBeanResult);
    }

    /**
     * Concrete presenters must supply every request below, and the type parameters tie them to
     * this contract's View and Model.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getLoginNotice(String shopId);

        public abstract void changeStatus(String shopId, String status);

        public abstract void getMainData(String shopId);

        public abstract void codeUpload(String shopId, String code);

        public abstract void receiptOrder(String shopId);

        public abstract void callRunner(String shopId, String sendStatus);

        public abstract void receiverRedbag(String redPacketId);

        public abstract void getUserPhoto(String shopId, String page, String pageSize);

        public abstract void getUserBanner(String shopId, String page, String pageSize);
        public abstract void getShopIcon(String shopId);
    }

}
