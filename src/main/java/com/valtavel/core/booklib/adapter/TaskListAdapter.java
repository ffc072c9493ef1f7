/*
 * Lists tasks from the TaskListBean items given through setList. Each row shows a title, an intro,
 * an optional reward amount with its coin icon, and an action button. The last row gets the bg_xia
 * background and every other row gets bg_zhong. The button gets btn_bg_task_n when the bean's
 * btnrecom carries the op "btndisable", and btn_bg_task_s otherwise.
 */
package com.valtavel.core.booklib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.fuli.TaskListBean;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.List;

public class TaskListAdapter extends BaseAdapter {

    private List<TaskListBean> list;
    private LayoutInflater inflater;
    private Context context;
    private CommandHelper helper=null;


    public TaskListAdapter(Context c, CommandHelper commandHelper) {
        this.context= c;
        this.helper=commandHelper;
        this.inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    public List<TaskListBean> getList() {
        return list;
    }

    public void setList(List<TaskListBean> dataList) {
        this.list=dataList;
    }

    @Override
    public int getCount() {
        // setList must have run first, because the list is read here without a null check.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView ==null){
            convertView = inflater.inflate(R.layout.listitem_task,null);
            holder=new ViewHolder();
            holder.item_bg =(RelativeLayout)convertView.findViewById(R.id.item_bg);
            holder.item_title=(TextView)convertView.findViewById(R.id.item_title);
            holder.item_coin=(TextView)convertView.findViewById(R.id.item_coin);
            holder.item_intro=(TextView)convertView.findViewById(R.id.item_intro);
            holder.bg_coin_task=(ImageView)convertView.findViewById(R.id.bg_coin_task);
            holder.item_btn=(TextView)convertView.findViewById(R.id.item_btn);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // The check uses the list's size at bind time, so after items are appended, the former
        // last row switches to bg_zhong once it is rebound. With 4 tasks, position 3 gets bg_xia
        // and positions 0 to 2 get bg_zhong.
        if (position==list.size()-1) {
            holder.item_bg.setBackgroundResource(R.mipmap.bg_xia);
        } else {
            holder.item_bg.setBackgroundResource(R.mipmap.bg_zhong);
        }
         TaskListBean bean=list.get(position);
         holder.item_title.setText(bean.getTitle());
        // The coin text and its icon are hidden together when the gift is null or empty, and both
        // are made visible again otherwise. This matters because a recycled row may still carry
        // the hidden state.
        if (StringUtility.isNullOrEmpty(bean.getGift())){
            holder.item_coin.setVisibility(View.GONE);
            holder.bg_coin_task.setVisibility(View.GONE);
        }else {
            holder.item_coin.setText(bean.getGift());
            holder.item_coin.setVisibility(View.VISIBLE);
            holder.bg_coin_task.setVisibility(View.VISIBLE);
        }
        // A row without btnrecom keeps the normal button background. The op comparison ignores
        // case, so "BtnDisable" also matches. getRecomOp must return non-null whenever btnrecom is
        // present.
        if (bean.getBtnrecom()!=null&&bean.getBtnrecom().getRecomOp().equalsIgnoreCase("btndisable")){
            holder.item_btn.setBackgroundResource(R.drawable.btn_bg_task_n);
        }else{
            holder.item_btn.setBackgroundResource(R.drawable.btn_bg_task_s);
        }
        holder.item_intro.setText(bean.getIntro());
        holder.item_btn.setText(bean.getBtntext());
        return convertView;
    }


    private class ViewHolder{
        RelativeLayout item_bg;
        TextView item_title;
        TextView item_coin;
        TextView item_intro;
        ImageView bg_coin_task;
        TextView item_btn;
    }
}
