/*
 * Empty presenter; its behaviour comes entirely from BasePresenter through the contract.
 */
package com.telbenix.tutuyoudian.activity.driver.batchGetGoods;

public class BatchGetGoodsPresenter extends BatchGetGoodsContract.Presenter {

}
