/*
 * Binds a five-slot picture navigation block: the top and bottom rows are sized from screen
 * height, each slot shows an image, a title and a description from one item of the module data,
 * and tapping an image runs that item's action. findView must run before setViewData, because
 * setViewData reads the views that findView stores. The click handlers read the picnavlist and
 * helper fields at tap time instead of capturing values, so they act on the data from the most
 * recent bind. Each slot's text comes from its item's text string, split into parameters on '&'.
 */
package com.valtavel.core.booklib.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.Interface.TypeInterface;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.type.PicNavType;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Only the first five items of the module list are shown; any items past the fifth are ignored.
 */
public class PicNavViewHolder extends BaseViewHolder<PicNavType> {

    /**
     * These rows have their heights rescaled on every bind. The image, title and description
     * fields below are grouped by slot number 1 to 5, and slot n shows list item n-1.
     */
    private LinearLayout picnav_top;
    private LinearLayout picnav_bottom;
    private ImageView picnav_image_1;
    private ImageView picnav_image_2;
    private ImageView picnav_image_3;
    private ImageView picnav_image_4;
    private ImageView picnav_image_5;
    private TextView picnav_title_1;
    private TextView picnav_title_2;
    private TextView picnav_title_3;
    private TextView picnav_title_4;
    private TextView picnav_title_5;
    private TextView picnav_desc_1;
    private TextView picnav_desc_2;
    private TextView picnav_desc_3;
    private TextView picnav_desc_4;
    private TextView picnav_desc_5;

    /** 动作Helper */
    private CommandHelper helper = null;

    /** 画图数据 */
    private List<BookInfo> picnavlist = new ArrayList<>();

    /**
     * typelist is accepted but neither stored nor used here.
     */
    public PicNavViewHolder(View itemView, List<TypeInterface> typelist) {
        super(itemView);
    }

    /**
     * Caches every child view once. These fields stay null until this runs, and setViewData
     * dereferences them without a check.
     */
    @Override
    public void findView() {
        picnav_top = getViewById(R.id.picnav_top);
        picnav_bottom = getViewById(R.id.picnav_bottom);
        picnav_image_1 = getViewById(R.id.picnav_image_1);
        picnav_image_2 = getViewById(R.id.picnav_image_2);
        picnav_image_3 = getViewById(R.id.picnav_image_3);
        picnav_image_4 = getViewById(R.id.picnav_image_4);
        picnav_image_5 = getViewById(R.id.picnav_image_5);
        picnav_title_1 = getViewById(R.id.picnav_title_1);
        picnav_title_2 = getViewById(R.id.picnav_title_2);
        picnav_title_3 = getViewById(R.id.picnav_title_3);
        picnav_title_4 = getViewById(R.id.picnav_title_4);
        picnav_title_5 = getViewById(R.id.picnav_title_5);
        picnav_desc_1 = getViewById(R.id.picnav_desc_1);
        picnav_desc_2 = getViewById(R.id.picnav_desc_2);
        picnav_desc_3 = getViewById(R.id.picnav_desc_3);
        picnav_desc_4 = getViewById(R.id.picnav_desc_4);
        picnav_desc_5 = getViewById(R.id.picnav_desc_5);
    }

    @Override
    public void setViewData(PicNavType data, Context ctx) {
        // 設定各图层高度
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) picnav_top.getLayoutParams();
        // Height scales with screen height as 156 parts of 1280 using integer math, which drops
        // any fraction. A 1920-pixel screen gives 1920 * 156 / 1280 = 234 pixels, and the bottom
        // row's 136 parts give 1920 * 136 / 1280 = 204 for the same screen.
        lp.height = DisplayUtility.getScreenHeight(ctx) * 156 / 1280;
        picnav_top.setLayoutParams(lp);
        lp = (LinearLayout.LayoutParams) picnav_bottom.getLayoutParams();
        lp.height = DisplayUtility.getScreenHeight(ctx) * 136 / 1280;
        picnav_bottom.setLayoutParams(lp);

        // A fresh helper is made per bind with that bind's context. The click handlers read this
        // field when tapped, so they use whichever helper the latest bind created.
        helper = new CommandHelper(ctx, null);

        // Replaces the list that the click handlers index into; the value may be null.
        picnavlist = data.getInfo().getModuledata();

        // Sizing and the helper above still run when this returns, so the rows keep their heights
        // even with no data or fewer items than the five slots.
        if (picnavlist == null || picnavlist.size() < 5) {
            // Clearing the handlers matters because they index picnavlist at tap time. A handler
            // left over from an earlier five-item bind would otherwise call get on a null or
            // shorter list.
            picnav_image_1.setOnClickListener(null);
            picnav_image_2.setOnClickListener(null);
            picnav_image_3.setOnClickListener(null);
            picnav_image_4.setOnClickListener(null);
            picnav_image_5.setOnClickListener(null);
            return;
        }

        // Slots map to list positions 0 to 4 by index; a shorter list is caught above.
        GlideUtils.load(picnavlist.get(0).getImage(), picnav_image_1);
        GlideUtils.load(picnavlist.get(1).getImage(), picnav_image_2);
        GlideUtils.load(picnavlist.get(2).getImage(), picnav_image_3);
        GlideUtils.load(picnavlist.get(3).getImage(), picnav_image_4);
        GlideUtils.load(picnavlist.get(4).getImage(), picnav_image_5);

        // 设定图1相关文字
        HashMap<String, String> paramap = new HashMap<>();
        // The item text is parsed into key/value pairs split on '&', and the keys title, desc,
        // titlecolor and desccolor are read. An absent key yields an empty string, so a missing
        // title or desc shows empty text. Slots 2 to 5 below repeat these steps on list indexes 1
        // to 4.
        paramap = AppUtility.GetPara(picnavlist.get(0).getText(), "&");

        picnav_title_1.setText(AppUtility.GetParaValue(paramap, "title", ""));
        picnav_desc_1.setText(AppUtility.GetParaValue(paramap, "desc", ""));

        // Color is applied only when the value is non-empty; otherwise the view keeps its current
        // color. Color.parseColor throws IllegalArgumentException for a string it cannot parse,
        // and nothing here catches it, so a bad value ends the bind before the later slots and the
        // click handlers are set.
        if (StringUtility.isNotNull(AppUtility.GetParaValue(paramap, "titlecolor", ""))) {
            picnav_title_1.setTextColor(Color.parseColor(AppUtility.GetParaValue(paramap, "titlecolor", "")));
        }

        if (StringUtility.isNotNull(AppUtility.GetParaValue(paramap, "desccolor", ""))) {
            picnav_desc_1.setTextColor(Color.parseColor(AppUtility.GetParaValue(paramap, "desccolor", "")));
        }

        // 设定图2相关文字
        paramap = AppUtility.GetPara(picnavlist.get(1).getText(), "&");

        picnav_title_2.setText(AppUtility.GetParaValue(paramap, "title", ""));
        picnav_desc_2.setText(AppUtility.GetParaValue(paramap, "desc", ""));

        if (StringUtility.isNotNull(AppUtility.GetParaValue(paramap, "titlecolor", ""))) {
            picnav_title_2.setTextColor(Color.parseColor(AppUtility.GetParaValue(paramap, "titlecolor", "")));
        }

        if (StringUtility.isNotNull(AppUtility.GetParaValue(paramap, "desccolor", ""))) {
            picnav_desc_2.setTextColor(Color.parseColor(AppUtility.GetParaValue(paramap, "desccolor", "")));
        }

        // 设定图3相关文字
        paramap = AppUtility.GetPara(picnavlist.get(2).getText(), "&");

        picnav_title_3.setText(AppUtility.GetParaValue(paramap, "title", ""));
        picnav_desc_3.setText(AppUtility.GetParaValue(paramap, "desc", ""));

        if (StringUtility.isNotNull(AppUtility.GetParaValue(paramap, "titlecolor", ""))) {
            picnav_title_3.setTextColor(Color.parseColor(AppUtility.GetParaValue(paramap, "titlecolor", "")));
        }

        if (StringUtility.isNotNull(AppUtility.GetParaValue(paramap, "desccolor", ""))) {
            picnav_desc_3.setTextColor(Color.parseColor(AppUtility.GetParaValue(paramap, "desccolor", "")));
        }

        // 设定图4相关文字
        paramap = AppUtility.GetPara(picnavlist.get(3).getText(), "&");

        picnav_title_4.setText(AppUtility.GetParaValue(paramap, "title", ""));
        picnav_desc_4.setText(AppUtility.GetParaValue(paramap, "desc", ""));

        if (StringUtility.isNotNull(AppUtility.GetParaValue(paramap, "titlecolor", ""))) {
            picnav_title_4.setTextColor(Color.parseColor(AppUtility.GetParaValue(paramap, "titlecolor", "")));
        }

        if (StringUtility.isNotNull(AppUtility.GetParaValue(paramap, "desccolor", ""))) {
            picnav_desc_4.setTextColor(Color.parseColor(AppUtility.GetParaValue(paramap, "desccolor", "")));
        }

        // 设定图5相关文字
        paramap = AppUtility.GetPara(picnavlist.get(4).getText(), "&");

        picnav_title_5.setText(AppUtility.GetParaValue(paramap, "title", ""));
        picnav_desc_5.setText(AppUtility.GetParaValue(paramap, "desc", ""));

        if (StringUtility.isNotNull(AppUtility.GetParaValue(paramap, "titlecolor", ""))) {
            picnav_title_5.setTextColor(Color.parseColor(AppUtility.GetParaValue(paramap, "titlecolor", "")));
        }

        if (StringUtility.isNotNull(AppUtility.GetParaValue(paramap, "desccolor", ""))) {
            picnav_desc_5.setTextColor(Color.parseColor(AppUtility.GetParaValue(paramap, "desccolor", "")));
        }

        // Each handler copies its slot's op, op parameter and raw text into a new
        // BookShelfTopRecom and passes it to helper.HandleOp. The same steps repeat for slots 2 to
        // 5 with indexes 1 to 4.
        picnav_image_1.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Taps that FastClickUtility reports as a quick repeat are dropped before
                        // any action is built.
                        if (FastClickUtility.isFastDoubleClick()) {
                            // 不处理快速点击
                            return;
                        }
                        BookShelfTopRecom recom =
                                new BookShelfTopRecom();
                        // picnavlist and helper are read here at tap time, not when the handler
                        // was created, so a later bind changes what this tap does.
                        recom.setRecomOp(picnavlist.get(0).getOp());
                        recom.setOpPara(picnavlist.get(0).getOppara());
                        recom.setRecomText(picnavlist.get(0).getText());
                        helper.HandleOp(recom);
                    }
                });

        picnav_image_2.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (FastClickUtility.isFastDoubleClick()) {
                            // 不处理快速点击
                            return;
                        }
                        BookShelfTopRecom recom =
                                new BookShelfTopRecom();
                        recom.setRecomOp(picnavlist.get(1).getOp());
                        recom.setOpPara(picnavlist.get(1).getOppara());
                        recom.setRecomText(picnavlist.get(1).getText());
                        helper.HandleOp(recom);
                    }
                });

        picnav_image_3.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (FastClickUtility.isFastDoubleClick()) {
                            // 不处理快速点击
                            return;
                        }
                        BookShelfTopRecom recom =
                                new BookShelfTopRecom();
                        recom.setRecomOp(picnavlist.get(2).getOp());
                        recom.setOpPara(picnavlist.get(2).getOppara());
                        recom.setRecomText(picnavlist.get(2).getText());
                        helper.HandleOp(recom);
                    }
                });

        picnav_image_4.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (FastClickUtility.isFastDoubleClick()) {
                            // 不处理快速点击
                            return;
                        }
                        BookShelfTopRecom recom =
                                new BookShelfTopRecom();
                        recom.setRecomOp(picnavlist.get(3).getOp());
                        recom.setOpPara(picnavlist.get(3).getOppara());
                        recom.setRecomText(picnavlist.get(3).getText());
                        helper.HandleOp(recom);
                    }
                });

        picnav_image_5.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (FastClickUtility.isFastDoubleClick()) {
                            // 不处理快速点击
                            return;
                        }
                        BookShelfTopRecom recom =
                                new BookShelfTopRecom();
                        recom.setRecomOp(picnavlist.get(4).getOp());
                        recom.setOpPara(picnavlist.get(4).getOppara());
                        recom.setRecomText(picnavlist.get(4).getText());
                        helper.HandleOp(recom);
                    }
                });
    }
}
