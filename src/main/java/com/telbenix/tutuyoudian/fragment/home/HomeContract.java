package com.telbenix.tutuyoudian.fragment.home;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * MVP contract for the home screen. Each Presenter method has a same-named Model call, and each
 * result reaches exactly one View method.
 */
public interface HomeContract {

    /**
     * Every call takes keyString first and emits a BaseBeanResult.
     */
    interface Model extends BaseModel {
        Observable<BaseBeanResult> getLoginNotice(String keyString);

        Observable<BaseBeanResult> changeStatus(String keyString, String status);

        Observable<BaseBeanResult> getMainData(String keyString);

        Observable<BaseBeanResult> codeUpload(String keyString, String code);

        Observable<BaseBeanResult> receiptOrder(String keyString);

        Observable<BaseBeanResult> callRunner(String keyString, String orderID);

        Observable<BaseBeanResult> receiverRedbag(String keyString);

        /**
         * searchPage is forwarded unchanged as the second request argument.
         */
        Observable<BaseBeanResult> getUserPhoto(String keyString, String searchPage, String page);

        Observable<BaseBeanResult> getUserBanner(String keyString, String number, String page);
        Observable<BaseBeanResult> getShopIcon(String keyString);
    }

    interface View extends BaseView {
        void showNoticeResult(BaseBeanResult baseBeanResult);

        void showChangeResult(BaseBeanResult baseBeanResult);

        void showMainData(BaseBeanResult baseBeanResult);

        void showUpload(BaseBeanResult baseBeanResult);

        /**
         * Receives the result of receiptOrder.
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
     * Implementations drive the Model and send results, or error messages, to the View.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getLoginNotice(String keyString);

        public abstract void changeStatus(String keyString, String state);

        public abstract void getMainData(String keyString);

        public abstract void codeUpload(String keyString, String code);

        public abstract void receiptOrder(String keyString);

        public abstract void callRunner(String keyString, String orderID);

        public abstract void receiverRedbag(String keyString);

        public abstract void getUserPhoto(String keyString, String searchPage, String page);

        public abstract void getUserBanner(String keyString, String number, String page);
        public abstract void getShopIcon(String keyString);
    }

}
