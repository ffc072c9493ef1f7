/*
 * Binds one recommendation module to a fixed grid of eight book slots, each with a container, a
 * cover image, a name and a text line, plus a module title and an optional "more" link. findView
 * looks up every slot view by id and must run before setViewData, which uses those fields without
 * null checks. setViewData sizes covers and slot widths in proportion to the screen width, fills
 * slots in list order, and wires clicks that pass a command object to a CommandHelper built for
 * the bound context. The book list and helper live in fields that the click listeners read only
 * when a click happens, so a later bind changes what earlier listeners act on.
 */
package com.valtavel.core.booklib.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.Interface.TypeInterface;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.type.BookListStyle2;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Slots are numbered 1 to 8 in every field group below, and the same number across groups names
 * the parts of one slot: item_bookN holds item_bookcoverN, item_booknameN and item_textN.
 */
public class BookListStyle2ViewHolder extends BaseViewHolder<BookListStyle2> {
    /**
     * Per-slot text lines, filled from each entry's getDisplaytext.
     */
    private TextView item_text1, item_text2, item_text3, item_text4, item_text5, item_text6, item_text7, item_text8;
    /**
     * Module title from getModulename, and the link shown only when the module carries a
     * more-recommendation with non-empty text.
     */
    private TextView mTextView_title, liststyle2_more;
    /**
     * Cover images, resized on every bind and loaded through GlideUtils with the same radius
     * argument for all eight.
     */
    private ImageView item_bookcover1, item_bookcover2, item_bookcover3, item_bookcover4, item_bookcover5, item_bookcover6, item_bookcover7, item_bookcover8;
    /**
     * Slot containers; each gets a width, and for most slots a left margin, plus a visibility and
     * a click listener on every non-empty bind.
     */
    private LinearLayout item_book1, item_book2, item_book3, item_book4, item_book5, item_book6, item_book7, item_book8;
    /**
     * Per-slot book names, filled from each entry's getBookname.
     */
    private TextView item_bookname1, item_bookname2, item_bookname3, item_bookname4, item_bookname5, item_bookname6, item_bookname7, item_bookname8;
    /**
     * Null until the first setViewData, then rebuilt there on each bind; listeners read this field
     * at click time, so they use the helper of the latest bind.
     */
    private CommandHelper helper = null;
    /**
     * Starts as an empty list but is replaced on each bind by the module data, which may be null;
     * slot listeners index into whatever this field holds when they fire.
     */
    private List<BookInfo> booklist = new ArrayList<>();
    private List<TypeInterface> models;
    private int position;

    /**
     * Keeps the shared model list and this holder's position as given; the constructor looks up no
     * views itself.
     */
    public BookListStyle2ViewHolder(View itemView, List<TypeInterface> models, int postion) {
        super(itemView);
        this.models = models;
        this.position = postion;
    }

    /**
     * Each cast must match the widget type in the layout, or a ClassCastException is thrown here;
     * every field set here is later used by setViewData without a null check.
     */
    @Override
    public void findView() {
        mTextView_title = (TextView) getViewById(R.id.itembookliststyle_title);
        item_book1 = (LinearLayout) getViewById(R.id.item_book1);
        item_book2 = (LinearLayout) getViewById(R.id.item_book2);
        item_book3 = (LinearLayout) getViewById(R.id.item_book3);
        item_book4 = (LinearLayout) getViewById(R.id.item_book4);
        item_book5 = (LinearLayout) getViewById(R.id.item_book5);
        item_book6 = (LinearLayout) getViewById(R.id.item_book6);
        item_book7 = (LinearLayout) getViewById(R.id.item_book7);
        item_book8 = (LinearLayout) getViewById(R.id.item_book8);
        item_bookcover1 = (ImageView) getViewById(R.id.item_bookcover1);
        item_bookcover2 = (ImageView) getViewById(R.id.item_bookcover2);
        item_bookcover3 = (ImageView) getViewById(R.id.item_bookcover3);
        item_bookcover4 = (ImageView) getViewById(R.id.item_bookcover4);
        item_bookcover5 = (ImageView) getViewById(R.id.item_bookcover5);
        item_bookcover6 = (ImageView) getViewById(R.id.item_bookcover6);
        item_bookcover7 = (ImageView) getViewById(R.id.item_bookcover7);
        item_bookcover8 = (ImageView) getViewById(R.id.item_bookcover8);
        item_bookname1 = (TextView) getViewById(R.id.item_bookname1);
        item_bookname2 = (TextView) getViewById(R.id.item_bookname2);
        item_bookname3 = (TextView) getViewById(R.id.item_bookname3);
        item_bookname4 = (TextView) getViewById(R.id.item_bookname4);
        item_bookname5 = (TextView) getViewById(R.id.item_bookname5);
        item_bookname6 = (TextView) getViewById(R.id.item_bookname6);
        item_bookname7 = (TextView) getViewById(R.id.item_bookname7);
        item_bookname8 = (TextView) getViewById(R.id.item_bookname8);
        item_text1 = (TextView) getViewById(R.id.item_text1);
        item_text2 = (TextView) getViewById(R.id.item_text2);
        item_text3 = (TextView) getViewById(R.id.item_text3);
        item_text4 = (TextView) getViewById(R.id.item_text4);
        item_text5 = (TextView) getViewById(R.id.item_text5);
        item_text6 = (TextView) getViewById(R.id.item_text6);
        item_text7 = (TextView) getViewById(R.id.item_text7);
        item_text8 = (TextView) getViewById(R.id.item_text8);
        liststyle2_more = (TextView) getViewById(R.id.liststyle2_more);
    }

    /**
     * Sizes all views first, then fills and wires slots only for a non-empty list, then sets up
     * the more link, which is handled whether or not the list had entries.
     */
    @Override
    public void setViewData(final BookListStyle2 model, Context context) {
        // The second constructor argument is passed as null; a new helper replaces the previous
        // one on every bind.
        helper = new CommandHelper(context, null);
        // Overwrites the field, so listeners attached by an earlier bind now read this list.
        booklist = model.getInfo().getModuledata();
        mTextView_title.setText(model.getInfo().getModulename());
        // The application object must be a CustumApplication, or this cast throws
        // ClassCastException; its screen width drives every size below.
        CustumApplication instance = (CustumApplication) context.getApplicationContext();
        // Sizes are scaled from a 720px-wide design to the current screen width
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) item_bookcover1.getLayoutParams();
        // Multiplying before dividing keeps integer precision: with width 1080, 144*1080/720 = 216
        // and 194*1080/720 = 291, while 1080/720 first would truncate to 1 and give 144 and 194.
        params1.width = 144 * instance.getScreen().width() / 720;
        params1.height = 194 * instance.getScreen().width() / 720;
        item_bookcover1.setLayoutParams(params1);
        // Covers 2 to 8 repeat the exact computation of cover 1, so all eight share one size; a
        // change to the ratio has to be made in all eight blocks.
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) item_bookcover2.getLayoutParams();
        params2.width = 144 * instance.getScreen().width() / 720;
        params2.height = 194 * instance.getScreen().width() / 720;
        item_bookcover2.setLayoutParams(params2);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) item_bookcover3.getLayoutParams();
        params3.width = 144 * instance.getScreen().width() / 720;
        params3.height = 194 * instance.getScreen().width() / 720;
        item_bookcover3.setLayoutParams(params3);
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) item_bookcover4.getLayoutParams();
        params4.width = 144 * instance.getScreen().width() / 720;
        params4.height = 194 * instance.getScreen().width() / 720;
        item_bookcover4.setLayoutParams(params4);
        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) item_bookcover5.getLayoutParams();
        params5.width = 144 * instance.getScreen().width() / 720;
        params5.height = 194 * instance.getScreen().width() / 720;
        item_bookcover5.setLayoutParams(params5);
        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) item_bookcover6.getLayoutParams();
        params6.width = 144 * instance.getScreen().width() / 720;
        params6.height = 194 * instance.getScreen().width() / 720;
        item_bookcover6.setLayoutParams(params6);
        LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) item_bookcover7.getLayoutParams();
        params7.width = 144 * instance.getScreen().width() / 720;
        params7.height = 194 * instance.getScreen().width() / 720;
        item_bookcover7.setLayoutParams(params7);
        LinearLayout.LayoutParams params8 = (LinearLayout.LayoutParams) item_bookcover8.getLayoutParams();
        params8.width = 144 * instance.getScreen().width() / 720;
        params8.height = 194 * instance.getScreen().width() / 720;
        item_bookcover8.setLayoutParams(params8);

        // Slots 1 and 5 get only a width; their left margin stays as the layout defines it, while
        // slots 2–4 and 6–8 receive the computed margin, giving two runs of four slots.
        LinearLayout.LayoutParams item1 = (LinearLayout.LayoutParams) item_book1.getLayoutParams();
        item1.width = 144 * instance.getScreen().width() / 720;
        item_book1.setLayoutParams(item1);
        LinearLayout.LayoutParams item2 = (LinearLayout.LayoutParams) item_book2.getLayoutParams();
        item2.width = 144 * instance.getScreen().width() / 720;
        // Four slot widths, 96/720 of the screen, and three margins fill the width: at 1080, (1080
        // - 144 - 216*4)/3 = 24, and 144 + 4*216 + 3*24 = 1080. Integer division can leave up to
        // two pixels unassigned.
        item2.leftMargin = (instance.getScreen().width() - 96 * instance.getScreen().width() / 720 - 144 * instance
                .getScreen().width() / 720 * 4) / 3;
        item_book2.setLayoutParams(item2);
        LinearLayout.LayoutParams item3 = (LinearLayout.LayoutParams) item_book3.getLayoutParams();
        // Same margin as slot 2; the expression is evaluated left to right, so 144*W/720 is
        // truncated before being multiplied by 4.
        item3.width = 144 * instance.getScreen().width() / 720;
        item3.leftMargin = (instance.getScreen().width() - 96 * instance.getScreen().width() / 720 - 144 * instance
                .getScreen().width() / 720 * 4) / 3;
        item_book3.setLayoutParams(item3);
        LinearLayout.LayoutParams item4 = (LinearLayout.LayoutParams) item_book4.getLayoutParams();
        item4.width = 144 * instance.getScreen().width() / 720;
        item4.leftMargin = (instance.getScreen().width() - 96 * instance.getScreen().width() / 720 - 144 * instance
                .getScreen().width() / 720 * 4) / 3;
        item_book4.setLayoutParams(item4);
        LinearLayout.LayoutParams item5 = (LinearLayout.LayoutParams) item_book5.getLayoutParams();
        item5.width = 144 * instance.getScreen().width() / 720;
        // Slot 5 starts the second run of four, so like slot 1 it takes no computed margin.
        item_book5.setLayoutParams(item5);
        LinearLayout.LayoutParams item6 = (LinearLayout.LayoutParams) item_book6.getLayoutParams();
        item6.width = 144 * instance.getScreen().width() / 720;
        // Same value as the margins of slots 2 to 4; at width 720 it is (720 - 96 - 576)/3 = 16.
        item6.leftMargin = (instance.getScreen().width() - 96 * instance.getScreen().width() / 720 - 144 *
                instance
                        .getScreen().width() / 720 * 4) / 3;
        item_book6.setLayoutParams(item6);
        LinearLayout.LayoutParams item7 = (LinearLayout.LayoutParams) item_book7.getLayoutParams();
        item7.width = 144 * instance.getScreen().width() / 720;
        item7.leftMargin = (instance.getScreen().width() - 96 * instance.getScreen().width() / 720 - 144 *
                instance
                        .getScreen().width() / 720 * 4) / 3;
        item_book7.setLayoutParams(item7);
        LinearLayout.LayoutParams item8 = (LinearLayout.LayoutParams) item_book8.getLayoutParams();
        item8.width = 144 * instance.getScreen().width() / 720;
        item8.leftMargin = (instance.getScreen().width() - 96 * instance.getScreen().width() / 720 - 144 * instance
                .getScreen().width() / 720 * 4) / 3;
        item_book8.setLayoutParams(item8);
        // With a null or empty list this whole block is skipped: slot visibility, text, images and
        // listeners keep whatever an earlier bind set.
        if (booklist != null && booklist.size() > 0) {
            // The list size picks how many slots are filled, in order. Entry i goes to cover, name
            // and text slot i+1. Slots past the list size are hidden here, keeping their place.
            LinearLayout[] books = {item_book1, item_book2, item_book3, item_book4, item_book5, item_book6, item_book7, item_book8};
            for (int i = 0; i < books.length; i++) {
                books[i].setVisibility(i < booklist.size() ? View.VISIBLE : View.INVISIBLE);
            }
            // Exactly one branch runs, filling slots 1 to min(size, 8); for size 3, slots 1–3 are
            // filled and 4–8 were made INVISIBLE by the loop above.
            if (booklist.size() == 1) {
                GlideUtils.loadradius(booklist.get(0).getBookimage(), item_bookcover1, 5);
                GlideUtils.loadradius(booklist.get(0).getBookimage(), item_bookcover1, 5);
                item_bookname1.setText(booklist.get(0).getBookname());
                item_text1.setText(booklist.get(0).getDisplaytext());
            } else if (booklist.size() == 2) {
                GlideUtils.loadradius(booklist.get(0).getBookimage(), item_bookcover1, 5);
                GlideUtils.loadradius(booklist.get(1).getBookimage(), item_bookcover2, 5);
                item_bookname1.setText(booklist.get(0).getBookname());
                item_bookname2.setText(booklist.get(1).getBookname());
                item_text1.setText(booklist.get(0).getDisplaytext());
                item_text2.setText(booklist.get(1).getDisplaytext());
            } else if (booklist.size() == 3) {
                GlideUtils.loadradius(booklist.get(0).getBookimage(), item_bookcover1, 5);
                GlideUtils.loadradius(booklist.get(1).getBookimage(), item_bookcover2, 5);
                GlideUtils.loadradius(booklist.get(2).getBookimage(), item_bookcover3, 5);
                item_bookname1.setText(booklist.get(0).getBookname());
                item_bookname2.setText(booklist.get(1).getBookname());
                item_bookname3.setText(booklist.get(2).getBookname());
                item_text1.setText(booklist.get(0).getDisplaytext());
                item_text2.setText(booklist.get(1).getDisplaytext());
                item_text3.setText(booklist.get(2).getDisplaytext());
            } else if (booklist.size() == 4) {
                GlideUtils.loadradius(booklist.get(0).getBookimage(), item_bookcover1, 5);
                GlideUtils.loadradius(booklist.get(1).getBookimage(), item_bookcover2, 5);
                GlideUtils.loadradius(booklist.get(2).getBookimage(), item_bookcover3, 5);
                GlideUtils.loadradius(booklist.get(3).getBookimage(), item_bookcover4, 5);
                item_bookname1.setText(booklist.get(0).getBookname());
                item_bookname2.setText(booklist.get(1).getBookname());
                item_bookname3.setText(booklist.get(2).getBookname());
                item_bookname4.setText(booklist.get(3).getBookname());
                item_text1.setText(booklist.get(0).getDisplaytext());
                item_text2.setText(booklist.get(1).getDisplaytext());
                item_text3.setText(booklist.get(2).getDisplaytext());
                item_text4.setText(booklist.get(3).getDisplaytext());
            } else if (booklist.size() == 5) {
                GlideUtils.loadradius(booklist.get(0).getBookimage(), item_bookcover1, 5);
                GlideUtils.loadradius(booklist.get(1).getBookimage(), item_bookcover2, 5);
                GlideUtils.loadradius(booklist.get(2).getBookimage(), item_bookcover3, 5);
                GlideUtils.loadradius(booklist.get(3).getBookimage(), item_bookcover4, 5);
                GlideUtils.loadradius(booklist.get(4).getBookimage(), item_bookcover5, 5);
                item_bookname1.setText(booklist.get(0).getBookname());
                item_bookname2.setText(booklist.get(1).getBookname());
                item_bookname3.setText(booklist.get(2).getBookname());
                item_bookname4.setText(booklist.get(3).getBookname());
                item_bookname5.setText(booklist.get(4).getBookname());
                item_text1.setText(booklist.get(0).getDisplaytext());
                item_text2.setText(booklist.get(1).getDisplaytext());
                item_text3.setText(booklist.get(2).getDisplaytext());
                item_text4.setText(booklist.get(3).getDisplaytext());
                item_text5.setText(booklist.get(4).getDisplaytext());
            } else if (booklist.size() == 6) {
                GlideUtils.loadradius(booklist.get(0).getBookimage(), item_bookcover1, 5);
                GlideUtils.loadradius(booklist.get(1).getBookimage(), item_bookcover2, 5);
                GlideUtils.loadradius(booklist.get(2).getBookimage(), item_bookcover3, 5);
                GlideUtils.loadradius(booklist.get(3).getBookimage(), item_bookcover4, 5);
                GlideUtils.loadradius(booklist.get(4).getBookimage(), item_bookcover5, 5);
                GlideUtils.loadradius(booklist.get(5).getBookimage(), item_bookcover6, 5);
                item_bookname1.setText(booklist.get(0).getBookname());
                item_bookname2.setText(booklist.get(1).getBookname());
                item_bookname3.setText(booklist.get(2).getBookname());
                item_bookname4.setText(booklist.get(3).getBookname());
                item_bookname5.setText(booklist.get(4).getBookname());
                item_bookname6.setText(booklist.get(5).getBookname());
                item_text1.setText(booklist.get(0).getDisplaytext());
                item_text2.setText(booklist.get(1).getDisplaytext());
                item_text3.setText(booklist.get(2).getDisplaytext());
                item_text4.setText(booklist.get(3).getDisplaytext());
                item_text5.setText(booklist.get(4).getDisplaytext());
                item_text6.setText(booklist.get(5).getDisplaytext());
            } else if (booklist.size() == 7) {
                GlideUtils.loadradius(booklist.get(0).getBookimage(), item_bookcover1, 5);
                GlideUtils.loadradius(booklist.get(1).getBookimage(), item_bookcover2, 5);
                GlideUtils.loadradius(booklist.get(2).getBookimage(), item_bookcover3, 5);
                GlideUtils.loadradius(booklist.get(3).getBookimage(), item_bookcover4, 5);
                GlideUtils.loadradius(booklist.get(4).getBookimage(), item_bookcover5, 5);
                GlideUtils.loadradius(booklist.get(5).getBookimage(), item_bookcover6, 5);
                GlideUtils.loadradius(booklist.get(6).getBookimage(), item_bookcover7, 5);
                item_bookname1.setText(booklist.get(0).getBookname());
                item_bookname2.setText(booklist.get(1).getBookname());
                item_bookname3.setText(booklist.get(2).getBookname());
                item_bookname4.setText(booklist.get(3).getBookname());
                item_bookname5.setText(booklist.get(4).getBookname());
                item_bookname6.setText(booklist.get(5).getBookname());
                item_bookname7.setText(booklist.get(6).getBookname());
                item_text1.setText(booklist.get(0).getDisplaytext());
                item_text2.setText(booklist.get(1).getDisplaytext());
                item_text3.setText(booklist.get(2).getDisplaytext());
                item_text4.setText(booklist.get(3).getDisplaytext());
                item_text5.setText(booklist.get(4).getDisplaytext());
                item_text6.setText(booklist.get(5).getDisplaytext());
                item_text7.setText(booklist.get(6).getDisplaytext());
            } else if (booklist.size() >= 8) {
                GlideUtils.loadradius(booklist.get(0).getBookimage(), item_bookcover1, 5);
                GlideUtils.loadradius(booklist.get(1).getBookimage(), item_bookcover2, 5);
                GlideUtils.loadradius(booklist.get(2).getBookimage(), item_bookcover3, 5);
                GlideUtils.loadradius(booklist.get(3).getBookimage(), item_bookcover4, 5);
                GlideUtils.loadradius(booklist.get(4).getBookimage(), item_bookcover5, 5);
                GlideUtils.loadradius(booklist.get(5).getBookimage(), item_bookcover6, 5);
                GlideUtils.loadradius(booklist.get(6).getBookimage(), item_bookcover7, 5);
                GlideUtils.loadradius(booklist.get(7).getBookimage(), item_bookcover8, 5);
                item_bookname1.setText(booklist.get(0).getBookname());
                item_bookname2.setText(booklist.get(1).getBookname());
                item_bookname3.setText(booklist.get(2).getBookname());
                item_bookname4.setText(booklist.get(3).getBookname());
                item_bookname5.setText(booklist.get(4).getBookname());
                item_bookname6.setText(booklist.get(5).getBookname());
                item_bookname7.setText(booklist.get(6).getBookname());
                item_bookname8.setText(booklist.get(7).getBookname());
                item_text1.setText(booklist.get(0).getDisplaytext());
                item_text2.setText(booklist.get(1).getDisplaytext());
                item_text3.setText(booklist.get(2).getDisplaytext());
                item_text4.setText(booklist.get(3).getDisplaytext());
                item_text5.setText(booklist.get(4).getDisplaytext());
                item_text6.setText(booklist.get(5).getDisplaytext());
                item_text7.setText(booklist.get(6).getDisplaytext());
                item_text8.setText(booklist.get(7).getDisplaytext());
            }
            // Each slot's listener is hard-wired to one list index, slot N to index N-1, and reads
            // booklist and helper only when clicked; listeners go on all eight slots even when
            // fewer entries exist.
            item_book1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click that FastClickUtility reports as a fast repeat is dropped before any
                    // command is built.
                    if (FastClickUtility.isFastDoubleClick()) {
                        return;
                    }
                    // Builds a "bookpage" command whose second argument is "bookid=" followed by
                    // the entry's id, e.g. "bookid=42" for id 42, and hands it to the helper.
                    try {
                        helper.HandleOp(new BookShelfTopRecom("bookpage", "bookid=" +
                                booklist.get(0).getBookid()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Slot 2 opens the entry at index 1, with the same double-click guard and catch as
            // slot 1.
            item_book2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClickUtility.isFastDoubleClick()) {
                        return;
                    }
                    try {
                        helper.HandleOp(new BookShelfTopRecom("bookpage", "bookid=" +
                                booklist.get(1).getBookid()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Slot 3 uses index 2.
            item_book3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClickUtility.isFastDoubleClick()) {
                        return;
                    }
                    try {
                        helper.HandleOp(new BookShelfTopRecom("bookpage", "bookid=" +
                                booklist.get(2).getBookid()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Slot 4 uses index 3, the last of the first run.
            item_book4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClickUtility.isFastDoubleClick()) {
                        return;
                    }
                    try {
                        helper.HandleOp(new BookShelfTopRecom("bookpage", "bookid=" +
                                booklist.get(3).getBookid()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Slot 5 uses index 4, the first of the second run.
            item_book5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClickUtility.isFastDoubleClick()) {
                        return;
                    }
                    try {
                        helper.HandleOp(new BookShelfTopRecom("bookpage", "bookid=" +
                                booklist.get(4).getBookid()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Slot 6 uses index 5.
            item_book6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClickUtility.isFastDoubleClick()) {
                        return;
                    }
                    try {
                        helper.HandleOp(new BookShelfTopRecom("bookpage", "bookid=" +
                                booklist.get(5).getBookid()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Slot 7 uses index 6.
            item_book7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClickUtility.isFastDoubleClick()) {
                        return;
                    }
                    try {
                        helper.HandleOp(new BookShelfTopRecom("bookpage", "bookid=" +
                                booklist.get(6).getBookid()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Slot 8 uses index 7, the highest index any listener reads.
            item_book8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClickUtility.isFastDoubleClick()) {
                        return;
                    }
                    try {
                        helper.HandleOp(new BookShelfTopRecom("bookpage", "bookid=" +
                                booklist.get(7).getBookid()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Both checks are needed: a missing more-recommendation object, or one whose text fails
        // StringUtility.isNotNull, hides the link.
        if (model.getInfo().getMorerecom() != null && StringUtility.isNotNull(model.getInfo().getMorerecom().getRecomText())) {
            liststyle2_more.setText(model.getInfo().getMorerecom().getRecomText());
            liststyle2_more.setVisibility(View.VISIBLE);
            // Unlike the slot listeners, this one reads the final model parameter captured at bind
            // time rather than a field, so a holder keeps acting on the module it was last bound
            // with through this listener.
            liststyle2_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClickUtility.isFastDoubleClick()) {
                        return;
                    }
                    // The more-recommendation object itself is passed to the helper instead of a
                    // new BookShelfTopRecom, and there is no try/catch here, so an exception from
                    // HandleOp leaves onClick.
                    helper.HandleOp(model.getInfo().getMorerecom());
                }
            });
        } else {
            // GONE removes the link from layout entirely, unlike the INVISIBLE used for empty book
            // slots, which keep their space.
            liststyle2_more.setVisibility(View.GONE);
        }
    }
}
