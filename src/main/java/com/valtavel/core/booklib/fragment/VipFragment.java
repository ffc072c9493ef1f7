/*
 * Shows a paged list of the user's consumption records in a pull-to-refresh RecyclerView. A
 * refresh resets to page 1 and an empty list, and load-more asks for the next page. Both go
 * through the same presenter, whose onSuccess or onError callback appends rows, swaps in a header
 * or footer placeholder, or puts the page counter back. The ispulluprefresh flag and pageindex are
 * shared state that tell the callbacks which gesture started the request. Both spinners are
 * stopped after every reply.
 */
package com.valtavel.core.booklib.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpFragment;
import com.valtavel.core.booklib.adapter.VipAdapter;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.UserConsumeListVipBean;
import com.valtavel.core.booklib.contract.GetUserConsumeListVipContract;
import com.valtavel.core.booklib.presenter.GetUserConsumeListVipPresenter;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;

import java.util.ArrayList;
import java.util.List;

public class VipFragment extends BaseMvpFragment<MultiPresenter> implements GetUserConsumeListVipContract.View {


    private VipAdapter adapter=null;

    private List<UserConsumeListVipBean> alllist=new ArrayList<>();
    /**
     * pageindex is 1-based and is the last page requested; pagesize is sent as the page length.
     */
    private int pageindex=1,pagesize=10;
    /**
     * True while a load-more request is pending; this picks the page rollback in onError and
     * footer-versus-header in onSuccess.
     */
    private boolean ispulluprefresh=false;

    private GetUserConsumeListVipPresenter getUserConsumeListVipPresenter;

    private RecyclerView recyclerview;
    private View mNodataView;       //无数据
    private View mNodataFootView;       //无更多数据
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip;
    }

    @Override
    public void initImmersionBar () {

    }

    @Override
    protected void initView (View view) {
        recyclerview=view.findViewById(R.id.recyclerview);
        refreshLayout=view.findViewById(R.id.refreshLayout);
    }

    @Override
    public void dealBeforeInitView () {

    }

    @Override
    public void dealAfterInitView () {
        adapter=new VipAdapter(R.layout.item_vip);

        LinearLayoutManager manager=new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected void initData () {
        ispulluprefresh=false;
        pageindex=1;
        alllist=new ArrayList<>();
        GetUserConsumeList();
    }

    @Override
    protected void initListener () {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only views still attached (non-null parent) are removed, so a refresh clears any
                // earlier placeholder before the reload.
                if (mNodataFootView!=null&&mNodataFootView.getParent()!=null){
                    adapter.removeFooterView(mNodataFootView);
                }
                if (mNodataView!=null&&mNodataView.getParent()!=null){
                    adapter.removeHeaderView(mNodataView);
                }
                //刷新数据
                initData();


            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set before the request, so the callback sees it as a load-more.
                ispulluprefresh=true;
                LoadMoreData();
            }
        });
    }
    private void HandlePageData(List<UserConsumeListVipBean> list){
        alllist.addAll(list);
        adapter.setNewData(alllist);
    }
    @Override
    public void showLoading () {

    }

    @Override
    public void hideLoading () {

    }

    @Override
    public void onError (Throwable e) {
        if (ispulluprefresh){
            pageindex--;
        }else {
            // A failed refresh keeps the shown rows, so load-more goes on after them.
            alllist=adapter.getData();
            // Ceiling division: 23 rows gives (23+9)/10 = 3, so the next load-more asks for page
            // 4. With 0 rows it gives 0, and load-more asks for page 1.
            pageindex=(alllist.size()+pagesize-1)/pagesize;
        }
        // Both are called because either gesture may have started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
    @Override
    public void onSuccess (BaseArrayBean<UserConsumeListVipBean> bean) {

        if (bean!=null){
            if (bean.getCode()==0){
                if (bean.getData()!=null&&bean.getData().size()>0){
                    HandlePageData(bean.getData());
                }else if (!ispulluprefresh){
                    adapter.setNewData(alllist);
                }
            }else {
                // A non-zero code adds a "no more data" footer on load-more, or a blank
                // placeholder header on refresh.
                if (ispulluprefresh){
                    addFootView();
                }else {
                    addNodataView();
                }
            }
        }

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose () {
        // Streams bound with this converter are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }
    @Override
    protected MultiPresenter createPresenter () {
        MultiPresenter multiPresenter=new MultiPresenter<>(this);

        // A direct reference is kept so requests go straight to this child presenter.
        getUserConsumeListVipPresenter=new GetUserConsumeListVipPresenter();
        multiPresenter.addPresenter(getUserConsumeListVipPresenter);

        return multiPresenter;
    }
    @Override
    public void onHiddenChanged (boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        }else{
            onHidden();
        }
    }
    @Override
    public void onResume () {
        super.onResume();
        // Calls onVisible only when the fragment is attached and not hidden; onHiddenChanged
        // covers show and hide toggles.
        if (isAdded()&&!isHidden()) {
            onVisible();
        }
    }
    private void GetUserConsumeList(){
        String otherreuqestparams="listtype=2&pageindex="+pageindex+"&pagesize="+pagesize;
        String requestparams= SignUtility.GetRequestParams(getActivity(),true,"getuserconsumelist",otherreuqestparams);
        getUserConsumeListVipPresenter.getuserconsumelistvip(getActivity(),true,requestparams);
    }
    private void LoadMoreData(){
        // Returns before pageindex++, so an offline attempt needs no rollback, but the spinner
        // must still be stopped.
        if (!NetUtility.isNetworkAvailable(getActivity())){
            CustomToAst.ShowToast(getActivity(),"没有连接到网络或者网络信号不好，请稍后再试");
            refreshLayout.finishLoadMore();
            return;
        }
        pageindex++;
        String otherreuqestparams="listtype=2&pageindex="+pageindex+"&pagesize="+pagesize;
        String requestparams= SignUtility.GetRequestParams(getActivity(),true,"getuserconsumelist",otherreuqestparams);
        getUserConsumeListVipPresenter.getuserconsumelistvip(getActivity(),true,requestparams);
    }
    /*
     * 无数据时添加空白背景
     * */
    private void addNodataView() {
        // The previous header is removed first, so only one placeholder is shown at a time.
        if (mNodataView != null && mNodataView.getParent() != null) {
            adapter.removeHeaderView(mNodataView);
        }

        // Passing recyclerview with attachToRoot false gives the view layout params without
        // attaching it; the adapter adds it as a header.
        mNodataView = LayoutInflater.from(getActivity()).inflate(R.layout.part_nocontent, recyclerview, false);

        adapter.addHeaderView(mNodataView);
        adapter.notifyDataSetChanged();

    }
    private void addFootView(){
        // As with the header, the previous footer is removed so footers don't stack up.
        if (mNodataFootView != null && mNodataFootView.getParent() != null) {
            adapter.removeFooterView(mNodataFootView);
        }

        mNodataFootView = LayoutInflater.from(getActivity()).inflate(R.layout.part_foot_nocontent, recyclerview, false);
        adapter.addFooterView(mNodataFootView);
        adapter.notifyDataSetChanged();
    }
    private void  onVisible(){

    }
    private void onHidden(){

    }
}
