/*
 * Builds a read-only diagnostic screen that renders ad runtime state as text. It covers plus data
 * as JSON, union provider and price for three reading placements, recycled-ad statistics, runtime
 * custom data, and the last full-screen reading ad time and no-ad count. It also shows one summary
 * row per ad unit in a RecyclerView. The views and adapter are prepared in initView and
 * dealAfterInitView. initData fills them and is triggered from onWindowFocusChanged the first time
 * the window gains focus.
 */
package com.valtavel.core.booklib.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseActivity;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adunion.ADUnion;
import com.valtavel.core.booklib.ad.adunion.ADUnionItem;
import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.adapter.AdInfoListAdapter;
import com.valtavel.core.booklib.bean.ad.RecycleADAnalysis;
import com.valtavel.core.booklib.utility.DateUtility;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdInfoActivity extends BaseActivity {
    private View toolbar;
    private LinearLayout ll_left;
    private TextView center_title,tv_plusdata,tv_readadpagevaluemode,tv_customdata,tv_lastreadadpageadtime,tv_readadnoadcnt;
    private RecyclerView recyclerview;
    /**
     * Starts true and is cleared on the first focus gain, so later focus changes do not reload the
     * data.
     */
    private Boolean isload=true;
    private AdInfoListAdapter adapter=null;
    /**
     * Reused between loads and cleared before each refill, so rows never accumulate.
     */
    private List<String> list=new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_adinfo;
    }
    @Override
    public void initView() {
        toolbar=(View)findViewById(R.id.toolbar);
        ll_left=(LinearLayout)findViewById(R.id.ll_left);
        center_title=(TextView) findViewById(R.id.center_title);
        tv_plusdata=(TextView) findViewById(R.id.tv_plusdata);
        tv_readadpagevaluemode=(TextView) findViewById(R.id.tv_readadpagevaluemode);
        tv_customdata=(TextView) findViewById(R.id.tv_customdata);
        tv_lastreadadpageadtime=(TextView) findViewById(R.id.tv_lastreadadpageadtime);
        tv_readadnoadcnt=(TextView) findViewById(R.id.tv_readadnoadcnt);
        recyclerview=(RecyclerView)findViewById(R.id.recyclerview);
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
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this,toolbar);
        ll_left.setVisibility(View.VISIBLE);

        // The adapter starts empty; rows arrive only through setNewData at the end of initData.
        adapter=new AdInfoListAdapter(R.layout.listitem_adinfolist);
        LinearLayoutManager manager = new LinearLayoutManager (AdInfoActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);

        recyclerview.setAdapter(adapter);
    }
    @Override
    protected void initData() {
        center_title.setText("广告信息查看");

        // One outer try covers every display step, so an exception stops all fields after the
        // failing one from being filled while the screen stays open.
        try {
            if(application.plusData!=null)
            {
                String plusdata=JSONObject.toJSONString(application.plusData);
                tv_plusdata.setText(plusdata);
            }

            // A null union item for any of the three placements is reported as no data instead of
            // failing.
            ADUnionItem unionitembor=ADUnion.getInstance().getadunioninfo(this, AdCenter.ADPlaceTypeEnum.readbottom);
            ADUnionItem unionitemfull= ADUnion.getInstance().getadunioninfo(this, AdCenter.ADPlaceTypeEnum.readfullfeed);
            ADUnionItem unionitemhalf= ADUnion.getInstance().getadunioninfo(this, AdCenter.ADPlaceTypeEnum.readhalffeed);
            // The three placement summaries are appended with no separator between them, so they
            // read as one run-on line.
            String readadpagevaluemode="";
            if(unionitembor==null)
            {
                readadpagevaluemode+="banner union无数据";
            }else{
                readadpagevaluemode+="banner union提供方"+unionitembor.providertype.toString()+"价格"+ unionitembor.bestprice;
            }
            if(unionitemfull==null)
            {
                readadpagevaluemode+="fullfeed union无数据";
            }else{
                readadpagevaluemode+="fullfeed union提供方"+unionitemfull.providertype.toString()+"价格"+ unionitemfull.bestprice;
            }
            if(unionitemhalf==null)
            {
                readadpagevaluemode+="halffeed union无数据";
            }else{
                readadpagevaluemode+="halffeed union提供方"+unionitemhalf.providertype.toString()+"价格"+ unionitemhalf.bestprice;
            }

            // Each recycled-ad entry is appended on its own line with its count and its highest
            // and lowest price.
            Map<AdCenter.ADPlaceTypeEnum, RecycleADAnalysis> recycleADAnalysisMap= ADStore.getInstance().getrecycleadanalysis(this,100);
            if(recycleADAnalysisMap!=null)
            {
                for (Map.Entry<AdCenter.ADPlaceTypeEnum, RecycleADAnalysis> item : recycleADAnalysisMap.entrySet()) {
                    readadpagevaluemode+="\r\n"+item.getKey()+"有回收广告"+item.getValue().recycleadcount+"个"+",最高"+item.getValue().maxadprice+",最低"+item.getValue().minadprice;
                }
            }

            tv_readadpagevaluemode.setText(readadpagevaluemode);

            Object customdata=application.getRuntimecustomdata();
            if(customdata!=null)
            {
                // The value is cast to a fastjson JSONObject. Any other type throws
                // ClassCastException, which the outer catch absorbs, leaving the timestamp, count
                // and list below unfilled.
                String customdatastring=((JSONObject)customdata).toJSONString();
                if(StringUtility.isNotNull(customdatastring))
                {
                    tv_customdata.setText("运行时customdata："+customdatastring);
                }
            }

            // A zero timestamp is shown literally. Otherwise it is divided by 1000 before
            // formatting, so 5000 becomes 5.
            if(application.lastreadadpageadtimestamp==0)
            {
                tv_lastreadadpageadtime.setText("阅读全屏广告最后广告时间：0");
            }else{

                tv_lastreadadpageadtime.setText("阅读全屏广告最后广告时间："+ DateUtility.timestampToStr(application.lastreadadpageadtimestamp/1000));
            }
            tv_readadnoadcnt.setText("阅读全屏广告无广告次数："+application.readadnoadcnt);

            String tstr="";
            list.clear();
            // When the map is null or empty, setNewData is not called and the adapter keeps
            // whatever it already had.
            if (AdCenter.getInstance().map!=null && AdCenter.getInstance().map.size() > 0) {

                Map<String, ADInfo> map=AdCenter.getInstance().map;
                for (String key : map.keySet()) {
                    // A per-entry try lets one failing entry, for example one with a null
                    // BackAdList, be skipped while the remaining units are still listed.
                    try {

                        ADInfo adInfo=map.get(key);
                        // "有数据" is shown only when ADData is non-null and hasgromoread() also
                        // returns true; either failing gives "无数据".
                        tstr="广告位"+adInfo.ADUnitid+": addata："+((adInfo.ADData!=null&&adInfo.hasgromoread())?"有数据":"无数据")+",备用广告数:"+adInfo.BackAdList.size()+",更新延迟时间:"+ DateUtility.getDateString(adInfo.ADDelayTime)+"，加载次数:"+adInfo.ADLoadCnt
                                +",错误次数:"+adInfo.ADErrorCnt+",成功次数:"+adInfo.ADSuccessCnt+",最后segmentid:"+adInfo.ADLastShowSegmentID;
                        list.add(tstr);

                    }catch (Exception ec)
                    {
                        ec.printStackTrace();
                    }

                }
                adapter.setNewData(list);
            }


        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left toolbar area acts as back and closes this screen.
                finish();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Loads data only on the first focus gain; the flag is cleared before initData runs.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
