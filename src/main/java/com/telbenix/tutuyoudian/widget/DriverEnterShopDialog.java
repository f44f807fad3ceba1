/*
 * Shows a dialog card with an order count, an amount, a shop's name, address, contact, phone and
 * cover image, plus three tap targets. Callers configure it through chained setters that only
 * store values, then show it. On first creation, onCreate finds the views, copies the stored
 * values into them once and wires the clicks. Each tap runs its optional callback and then
 * dismisses the dialog.
 */
package com.telbenix.tutuyoudian.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.telbenix.tutuyoudian.R;

public class DriverEnterShopDialog extends Dialog {

    private TextView tvOrderNumber;
    private TextView tvShopName;
    private TextView tvShopAddress;
    private TextView tvShopContact;
    private TextView tvShopPhone;
    private CardView cardViewEnterShop;
    private ImageView ivShopCover;
    private ImageView ivShare;
    private TextView tvShopMoney;

    /**
     * Display values held until onCreate; a null or empty one leaves the matching view with the
     * text from its layout.
     */
    private String orderNumber;
    private String shopName;
    private String shopAddress;
    private String shopContact;
    private String shopPhone;
    private String shopCover;
    private String shopMoney;
    private Context context;
    /**
     * Refers to this dialog; it is set in onCreate and used by the click handlers to check and
     * dismiss it.
     */
    private DriverEnterShopDialog customDialog;
    /**
     * Optional callbacks; when one is null, a tap only dismisses the dialog.
     */
    private EnterShopClickListener enterShopClickListener;
    private ShareClickListener shareClickListener;
    private ShopPhoneClickListener shopPhoneClickListener;

    public DriverEnterShopDialog(Context context) {
        // Applies the CustomDialog style resource; the context is kept for Glide image loading in
        // refreshView.
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_driver_enter_shop_dialog);
        customDialog = this;
        // Views must be looked up first, because refreshView and initListener dereference the
        // fields that initView fills.
        initView();
        // Data is copied into views only here, on first creation, so setters called after the
        // dialog has been shown do not change what it displays.
        refreshView();
        initListener();
        // Both cancel flags are set to true whenever onCreate runs, so calls to setCanCancelable
        // or setCanCanceledOnTouchOutside made before the first show are replaced.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public DriverEnterShopDialog setCanCanceledOnTouchOutside(boolean canCanceledOnTouchOutside) {
        setCanceledOnTouchOutside(canCanceledOnTouchOutside);
        return this;
    }

    public DriverEnterShopDialog setCanCancelable(boolean canCancelable) {
        setCancelable(canCancelable);
        return this;
    }

    /**
     * Stores all seven values in one call, in the order: order count, amount, name, address,
     * contact, phone, cover; nothing is displayed until onCreate.
     */
    public DriverEnterShopDialog setContentData(String orderNumber, String shopMoney, String shopName,
                                                String shopAddress, String shopContact, String shopPhone, String shopCover) {
        this.orderNumber = orderNumber;
        this.shopMoney = shopMoney;
        this.shopName = shopName;
        this.shopAddress = shopAddress;
        this.shopContact = shopContact;
        this.shopPhone = shopPhone;
        this.shopCover = shopCover;
        return this;
    }

    /**
     * Each single-field setter stores its value and returns this, doing for one field what
     * setContentData does for all of them.
     */
    public DriverEnterShopDialog setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
        return this;
    }

    public DriverEnterShopDialog setShopMoney(String shopMoney) {
        this.shopMoney = shopMoney;
        return this;
    }

    public DriverEnterShopDialog setShopName(String shopName) {
        this.shopName = shopName;
        return this;
    }

    public DriverEnterShopDialog setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
        return this;
    }

    public DriverEnterShopDialog setShopContact(String shopContact) {
        this.shopContact = shopContact;
        return this;
    }

    public DriverEnterShopDialog setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
        return this;
    }

    public DriverEnterShopDialog setShopCover(String shopCover) {
        this.shopCover = shopCover;
        return this;
    }

    /**
     * Listener setters only store the reference and the handlers read it at tap time, so listeners
     * may be set before or after showing.
     */
    public DriverEnterShopDialog setEnterShopClickListener(EnterShopClickListener enterShopClickListener) {
        this.enterShopClickListener = enterShopClickListener;
        return this;
    }

    public DriverEnterShopDialog setShareClickListener(ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
        return this;
    }

    public DriverEnterShopDialog setShopPhoneClickListener(ShopPhoneClickListener shopPhoneClickListener) {
        this.shopPhoneClickListener = shopPhoneClickListener;
        return this;
    }

    private void initListener() {

        cardViewEnterShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismissal, so it executes while the dialog is still on
                // screen; the isShowing check skips dismissing a dialog that is already closed.
                if (enterShopClickListener != null) {
                    enterShopClickListener.click();
                }
                if (customDialog.isShowing()) {
                    customDialog.dismiss();
                }
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClickListener != null) {
                    shareClickListener.click();
                }
                if (customDialog.isShowing()) {
                    customDialog.dismiss();
                }
            }
        });

        // The phone text view both displays shopPhone and triggers the phone callback when tapped.
        tvShopPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopPhoneClickListener != null) {
                    shopPhoneClickListener.click();
                }
                if (customDialog.isShowing()) {
                    customDialog.dismiss();
                }
            }
        });

    }

    private void refreshView() {
        if (!TextUtils.isEmpty(orderNumber)) {
            // Appends a unit suffix, e.g. "12" is shown as "12单".
            tvOrderNumber.setText(orderNumber + "单");
        }
        if (!TextUtils.isEmpty(shopMoney)) {
            // Appends a currency suffix, e.g. "35" is shown as "35元".
            tvShopMoney.setText(shopMoney + "元");
        }
        if (!TextUtils.isEmpty(shopName)) {
            tvShopName.setText(shopName);
        }
        if (!TextUtils.isEmpty(shopAddress)) {
            tvShopAddress.setText(shopAddress);
        }
        if (!TextUtils.isEmpty(shopContact)) {
            tvShopContact.setText(shopContact);
        }
        if (!TextUtils.isEmpty(shopPhone)) {
            tvShopPhone.setText(shopPhone);
        }
        if (!TextUtils.isEmpty(shopCover)) {
            String finalPic;
            // A value containing http anywhere is used as a full URL; any other value is treated
            // as a relative path and prefixed with the fixed base address, e.g. "img/a.jpg"
            // becomes that base followed by img/a.jpg.
            if (shopCover.contains("http")) {
                finalPic = shopCover;
            } else {
                finalPic = "https://management.example/" + shopCover;
            }
            // Glide loads the image asynchronously and center-crops it into the cover view, using
            // the context given to the constructor.
            Glide.with(context)
                    .load(finalPic)
                    .centerCrop()
                    .into(ivShopCover);
        }
    }

    private void initView() {
        // Every id must exist in item_driver_enter_shop_dialog; otherwise the field stays null and
        // the later setText or setOnClickListener call on it fails.
        tvOrderNumber = findViewById(R.id.tvOrderNumber);
        tvShopName = findViewById(R.id.tvShopName);
        tvShopAddress = findViewById(R.id.tvShopAddress);
        tvShopContact = findViewById(R.id.tvShopContact);
        tvShopPhone = findViewById(R.id.tvShopPhone);
        cardViewEnterShop = findViewById(R.id.cardViewEnterShop);
        ivShopCover = findViewById(R.id.ivShopCover);
        ivShare = findViewById(R.id.ivShare);
        tvShopMoney = findViewById(R.id.tvShopMoney);
    }

    /**
     * Each interface has a single no-argument click method, so the callback receives neither the
     * dialog nor the tapped view.
     */
    public interface EnterShopClickListener {
        void click();
    }

    public interface ShareClickListener {
        void click();
    }

    public interface ShopPhoneClickListener {
        void click();
    }

}
