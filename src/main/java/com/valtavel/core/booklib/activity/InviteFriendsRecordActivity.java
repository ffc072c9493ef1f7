/*
 * Shows the friends this user invited, twenty per page, with pull-to-refresh and load-more.
 * initData resets to page one with an empty list and calls getrefereruserlog, and load-more raises
 * pageindex and calls the same method. Each request runs a GET in an AsyncTask, and onPostExecute
 * runs on the main thread. It stops both refresh animations, steps pageindex back after a failed
 * load-more, appends the page's users to alllist, hands the whole list to the adapter, and turns
 * load-more off once a page comes back short. The step names in the same reply replace the four
 * blank placeholders.
 */
package com.valtavel.core.booklib.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.adapter.InviteFriendsRecordAdapter;
import com.valtavel.core.booklib.bean.UserListInfo;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我邀请的好友：每个好友的头像、昵称、注册时间、累计奖励和四步进度，分页加载。
 * getrefereruserlog answers data {step: [four step names], userlist: [UserListInfo]}; read by hand here.
 */
public class InviteFriendsRecordActivity extends BaseActivity {

    /**
     * Sent as the page size and also used as the last-page test: any page shorter than this ends
     * loading more.
     */
    private static final int PAGESIZE = 20;
    private View toolbar;
    private LinearLayout ll_left;
    private TextView center_title;
    private SmartRefreshLayout refreshlayout;
    private RecyclerView recyclerview;
    private InviteFriendsRecordAdapter adapter;
    /**
     * Holds every page loaded since the last reset, and initData swaps in a new list instead of
     * clearing this one.
     */
    private List<UserListInfo> alllist = new ArrayList<>();
    /**
     * The 1-based page number of the most recent request.
     */
    private int pageindex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitefriendsrecord;
    }

    @Override
    public void dealBeforeInitView() {
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_left = findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);
        refreshlayout = findViewById(R.id.refreshLayout);
        recyclerview = findViewById(R.id.recyclerview);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        ll_left.setVisibility(View.VISIBLE);
        center_title.setText("我的好友");
        adapter = new InviteFriendsRecordAdapter(R.layout.listitem_invitefriendsrecord);
        adapter.setCommandhelper(new CommandHelper(this, null));
        // Four blank labels let the adapter draw rows before the server's step names arrive.
        adapter.setStep(Arrays.asList("", "", "", ""));
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        initData();
    }

    @Override
    protected void initData() {
        pageindex = 1;
        alllist = new ArrayList<>();
        getrefereruserlog();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A short page may have turned load-more off earlier, so a refresh turns it back
                // on before starting again from page one.
                refreshlayout.setEnableLoadMore(true);
                initData();
            }
        });
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so the URL asks for the next page, and rolled back in
                // onPostExecute if that request fails.
                pageindex = pageindex + 1;
                getrefereruserlog();
            }
        });
    }

    private void getrefereruserlog() {
        Boolean isauth = true;
        // Records the page this request asked for, so a late reply can tell whether pageindex has
        // moved since.
        final int requestpage = pageindex;
        final String requesturl = AppUtility.getcommonRequestUrl(this, "user", isauth,
                SignUtility.GetRequestParams(this, isauth, "getrefereruserlog", "pageindex=" + pageindex + "&pagesize=" + PAGESIZE));
        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... params) {
                return NetUtility.request_get(requesturl);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Both indicators are stopped on every reply, whichever gesture started the
                // request.
                refreshlayout.finishRefresh();
                refreshlayout.finishLoadMore();
                if (result == null || isFinishing()) {
                    // Only a failed load-more whose page is still current is rolled back. If page
                    // 3 fails while pageindex is 3, it drops to 2 and the next load-more asks for
                    // 3 again. If a refresh has reset pageindex to 1 in the meantime, nothing
                    // changes.
                    if (result == null && requestpage > 1 && pageindex == requestpage) {
                        pageindex = requestpage - 1;
                    }
                    return;
                }
                try {
                    JSONObject object = JSONObject.parseObject(result);
                    if (!object.getString("code").equalsIgnoreCase("0")) {
                        CustomToAst.ShowToast(InviteFriendsRecordActivity.this, object.getString("message"));
                        return;
                    }
                    JSONObject data = object.getJSONObject("data");
                    JSONArray step = data == null ? null : data.getJSONArray("step");
                    // If fewer than four step names come back, the current labels are kept.
                    if (step != null && step.size() >= 4) {
                        adapter.setStep(step.toJavaList(String.class));
                    }
                    List<UserListInfo> list = data == null ? null : JSONArray.parseArray(data.getString("userlist"), UserListInfo.class);
                    // With 20 per page, a page of 13 ends paging. A full last page of 20 leaves
                    // load-more on, and the empty page that follows then turns it off.
                    if (list == null || list.size() < PAGESIZE) {
                        refreshlayout.setEnableLoadMore(false);
                    }
                    if (list != null) {
                        alllist.addAll(list);
                    }
                    adapter.setNewData(alllist);
                    // The toast appears only when no friends have been loaded at all, not when a
                    // later page comes back empty.
                    if (alllist.isEmpty()) {
                        CustomToAst.ShowToast(InviteFriendsRecordActivity.this, "还没有邀请到好友");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }
}
