/*
 * Turns each contract action into a subscription on the matching Model stream and routes the
 * result to the View. Account data goes to showRunnerAccount, withdrawal results to showResult,
 * code results to showCodeResult, and any failure message to showErrorTip. Every subscription is
 * added to mRxManage. Only the withdrawal and code requests bracket their work with showLoading
 * and stopLoading.
 */
package com.telbenix.tutuyoudian.fragment.driver.myEarnings;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class MyEarningsPresenter extends MyEarningsContract.Presenter {
    @Override
    public void getRunnerAccount() {
        // There is no showLoading call here; the fragment invokes this on creation, when it is
        // shown again and after a successful withdrawal.
        mRxManage.add(mModel.getRunnerAccount()
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showRunnerAccount(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void saveWithdraw(String runnerId, String money, String accountType, String code) {
        // runnerId is the SHOP_ID preference the fragment passes, and code is the six-digit entry
        // from its sheet.
        mRxManage.add(mModel.saveWithdraw(runnerId, money, accountType, code)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading("请稍后");
                    }

                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.stopLoading();
                        mView.showResult(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getCode(String type, String loginName, String macAddress) {
        mRxManage.add(mModel.getCode(type, loginName, macAddress)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading("请稍后");
                    }

                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.stopLoading();
                        mView.showCodeResult(result);
                    }

                    // A failed code request reaches only showErrorTip, so the fragment never opens
                    // the code sheet for it.
                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
