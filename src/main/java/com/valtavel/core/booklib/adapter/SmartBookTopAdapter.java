/*
 * Feeds book covers to a ViewPager. Each page inflates a cover layout, loads the BookInfo image
 * with a corner radius of 4, and is added to the pager container. A tap on a page is not handled
 * here. It is posted to the Handler given at construction as a Message whose obj is the page
 * position, so the owner of that Handler decides what happens. setList must run before the pager
 * asks for getCount.
 */
package com.valtavel.core.booklib.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.valtavel.core.R;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.utility.GlideUtils;

import java.util.List;

public class SmartBookTopAdapter extends PagerAdapter{

    private Context mContext;
    private List<BookInfo> list=null;

    private Handler handler=null;
    public SmartBookTopAdapter(Context mContext,Handler mHandler) {
        this.mContext=mContext;
        this.handler=mHandler;
    }

    public void setList(List<BookInfo> booklist) {
      this.list=booklist;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so an identity comparison
        // matches a view to its page.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view= View.inflate(container.getContext(), R.layout.listitem_smartbooktoplist,null);
        ImageView imageView=view.findViewById(R.id.item_bookcover);
        GlideUtils.loadradius(list.get(position).getBookimg(),imageView,4);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message=new Message();
                // The position is boxed into an Integer in obj, and receivers read it back from
                // there. what is set to a fixed code that tells this message apart from others on
                // the same Handler.
                message.obj=position;
                message.what= 10000047;
                handler.sendMessage(message);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem( ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned as the page key.
        container.removeView((View) object);
    }

}
