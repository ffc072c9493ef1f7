/*
 * Turns each item of the module data into a banner entry, made of its image plus an action built
 * from its op and op parameter. The whole list is then handed, with a per-bind CommandHelper, to
 * the slideshow view to play.
 */
package com.valtavel.core.booklib.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.Interface.TypeInterface;
import com.valtavel.core.booklib.bean.BannerDataBean;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.type.TopImageType;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.widget.imageflash.SlideShowView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class TopImageViewHolder extends BaseViewHolder<TopImageType> {

    private SlideShowView imageflash;
    private Banner banner;

    /** 动作Helper */
    private CommandHelper helper = null;

    /** 画图数据 */
    private List<BookInfo> booklist = new ArrayList<>();

    /** Banner数据 */
    private List<BannerDataBean> banners = null;

    public TopImageViewHolder(View itemView, List<TypeInterface> typelist) {
        super(itemView);
    }

    @Override
    public void findView() {
        // 按屏幕高度设定轮播图高度
        imageflash = getViewById(R.id.imageflash);
        ViewGroup.LayoutParams llp = imageflash.getLayoutParams();
        // The height is set once in findView rather than on each bind, at 266/1280 of screen
        // height with integer math. A 1920-pixel screen gives 1920 * 266 / 1280 = 399.
        llp.height = DisplayUtility.getScreenHeight(imageflash.getContext()) * 266 / 1280;
        imageflash.setLayoutParams(llp);
    }

    @Override
    public void setViewData(TopImageType data, Context ctx) {
        helper = new CommandHelper(ctx, null);

        booklist = data.getInfo().getModuledata();

        // A null or empty list returns before startPlay, so the slideshow is not started for this
        // bind.
        if (booklist == null || booklist.size() == 0) {
            return;
        }

        banners = new ArrayList<>();
        for (BookInfo item : booklist) {
            BannerDataBean banner = new BannerDataBean();
            banner.setBannerimage(item.getImage());
            // Unlike the picture navigation slots, this recommendation gets only the op and op
            // parameter, with no text.
            BookShelfTopRecom recom =
                    new BookShelfTopRecom(item.getOp(), item.getOppara());
            banner.setBannerrecom(recom);
            banners.add(banner);
        }

        imageflash.startPlay(ctx, helper, banners);
    }
}
