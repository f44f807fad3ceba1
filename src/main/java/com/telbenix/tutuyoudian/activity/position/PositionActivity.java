/*
 * Searches places by keyword with a direct OkHttp call, outside the presenter and Api layers, and
 * fills a SearchAdapter with the results. The network callback runs off the main thread, so the
 * parsed result is handed to a main-looper Handler before the adapter or a toast is touched.
 * Picking a row posts the chosen item, plus the code field if it is filled, and then finishes.
 */
package com.telbenix.tutuyoudian.activity.position;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.position.adapter.SearchAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseSearchResult;
import com.telbenix.tutuyoudian.constant.Constants;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 选择位置: place search on the server's place search route; a picked place is posted as "position"
 * (and a typed 小区码 as "posCode"), then the screen closes.
 */
public class PositionActivity extends BaseActivity {

    private EditText etKeyword, etPosCode;
    private TextView tvSearch;
    private SearchAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_position;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        setHeadTitle("选择位置");
        etKeyword = findViewById(R.id.etKeyword);
        etPosCode = findViewById(R.id.etPosCode);
        tvSearch = findViewById(R.id.tvSearch);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SearchAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> a, @NonNull View view, int position) {
                // The place is posted before the code, and both are posted before finish.
                mRxManager.post("position", adapter.getItem(position));
                String code = etPosCode.getText().toString().trim();
                // A blank or spaces-only code field posts no posCode event.
                if (!TextUtils.isEmpty(code)) {
                    mRxManager.post("posCode", code);
                }
                finish();
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = etKeyword.getText().toString().trim();
                // A blank keyword stops here, before any request is made.
                if (TextUtils.isEmpty(keyword)) {
                    showShortToast("请输入地址");
                    return;
                }
                search(keyword);
            }
        });
    }

    private void search(String keyword) {
        // Created on the main thread's looper, so the Runnable posted from the network callback
        // runs on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        // The keyword is added as an encoded query parameter and region is sent empty. For
        // example, keyword "park" appends place/search?keyword=park&region= to
        // Constants.serverUrl().
        HttpUrl url = HttpUrl.parse(Constants.serverUrl() + "place/search").newBuilder()
                .addQueryParameter("keyword", keyword).addQueryParameter("region", "").build();
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged: the list keeps its old rows and no toast
                // appears.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final BaseSearchResult result;
                try {
                    // The whole body is read as one string and parsed with Gson. A parse error is
                    // logged and the method returns without touching the list.
                    result = new Gson().fromJson(response.body().string(), BaseSearchResult.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    // The finally block closes the response whether parsing succeeded or failed.
                    response.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Null, missing or empty data all show the no-result toast, and the
                        // adapter is still given the data, possibly null, in place of its old
                        // rows.
                        if (result == null || result.getData() == null || result.getData().isEmpty()) {
                            showShortToast("暂无结果");
                        }
                        adapter.setNewInstance(result == null ? null : result.getData());
                    }
                });
            }
        });
    }
}
