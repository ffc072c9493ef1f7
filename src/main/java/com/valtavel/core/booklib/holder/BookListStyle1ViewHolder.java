/*
 * Lays out a module of up to five books as a card: one large slot with cover, name, intro and a
 * writer·class·word-count line, plus four smaller slots with cover, name and writer. findView
 * looks up every view once and sets the card's side margins. It also caches the application, which
 * setViewData reads the screen width from, so findView must run first. setViewData scales every
 * cover and slot from the screen width against a 720-wide design and fills as many slots as the
 * list has books. It hides the unused small slots and wires each slot and the optional more link
 * to a CommandHelper built from the bind's context.
 */
package com.valtavel.core.booklib.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.Interface.TypeInterface;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.type.BookListStyle1;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.ArrayList;
import java.util.List;

public class BookListStyle1ViewHolder extends BaseViewHolder<BookListStyle1> {
    private LinearLayout bookliststyle_parentview;
    private LinearLayout bookliststyle1_bottom;
    private TextView mTextView_title;
    private RelativeLayout item_book1;
    private LinearLayout item_book2;
    private LinearLayout item_book3;
    private LinearLayout item_book4;
    private LinearLayout item_book5;
    private ImageView item_bookcover1;
    private ImageView item_bookcover2;
    private ImageView item_bookcover3;
    private ImageView item_bookcover4;
    private ImageView item_bookcover5;
    private TextView item_bookname1;
    private TextView item_bookname2;
    private TextView item_bookname3;
    private TextView item_bookname4;
    private TextView item_bookname5;
    private TextView item_bookintro1;
    private TextView item_text1;
    private TextView item_text2;
    private TextView item_text3;
    private TextView item_text4;
    private TextView item_text5;
    private TextView liststyle1_more;

    /**
     * Created in setViewData from the bind's context; every click listener in the card sends its
     * command through it.
     */
    private CommandHelper helper = null;
    /**
     * Replaced on every bind. The slot listeners read this field when tapped, not when attached,
     * so a tap always uses the list from the latest bind.
     */
    private List<BookInfo> booklist = new ArrayList<>();
    /**
     * Set in setViewData to the width left inside the card's side margins.
     */
    private int parentviewwidth = 0;
    /**
     * Set only in findView. setViewData calls getScreen() on it, so it must be non-null before any
     * bind.
     */
    private CustumApplication application = null;
    private List<TypeInterface> models;
    private int position;

    public BookListStyle1ViewHolder(View itemView, List<TypeInterface> models, int position) {
        super(itemView);
        this.models = models;
        this.position = position;
    }

    /**
     * Must be called before setViewData, because it is the only place the view fields and
     * application are assigned, and setViewData dereferences both.
     */
    @Override
    public void findView() {
        bookliststyle_parentview = getViewById(R.id.bookliststyle_parentview);
        bookliststyle1_bottom = getViewById(R.id.bookliststyle1_bottom);
        mTextView_title = getViewById(R.id.itembookliststyle_title);
        item_book1 = getViewById(R.id.item_book1);
        item_book2 = getViewById(R.id.item_book2);
        item_book3 = getViewById(R.id.item_book3);
        item_book4 = getViewById(R.id.item_book4);
        item_book5 = getViewById(R.id.item_book5);
        item_bookcover1 = getViewById(R.id.item_bookcover1);
        item_bookcover2 = getViewById(R.id.item_bookcover2);
        item_bookcover3 = getViewById(R.id.item_bookcover3);
        item_bookcover4 = getViewById(R.id.item_bookcover4);
        item_bookcover5 = getViewById(R.id.item_bookcover5);
        item_bookname1 = getViewById(R.id.item_bookname1);
        item_bookname2 = getViewById(R.id.item_bookname2);
        item_bookname3 = getViewById(R.id.item_bookname3);
        item_bookname4 = getViewById(R.id.item_bookname4);
        item_bookname5 = getViewById(R.id.item_bookname5);
        item_bookintro1 = getViewById(R.id.item_bookintro1);
        item_text1 = getViewById(R.id.item_text1);
        item_text2 = getViewById(R.id.item_text2);
        item_text3 = getViewById(R.id.item_text3);
        item_text4 = getViewById(R.id.item_text4);
        item_text5 = getViewById(R.id.item_text5);
        liststyle1_more = getViewById(R.id.liststyle1_more);

        // Reached through the title view's context; getScreen().width() is the base for every size
        // this holder computes.
        application = (CustumApplication) mTextView_title.getContext().getApplicationContext();
        // Gives the card a side margin of 30/720 of the screen width on each side, e.g. 45 px on a
        // 1080-wide screen. Multiplying before dividing means the integer result is truncated only
        // once.
        LinearLayout.LayoutParams parentlp = (LinearLayout.LayoutParams) bookliststyle_parentview.getLayoutParams();
        parentlp.leftMargin = application.getScreen().width() * 30 / 720;
        parentlp.rightMargin = application.getScreen().width() * 30 / 720;
        bookliststyle_parentview.setLayoutParams(parentlp);
        // The bottom row gets a further 18/720 on each side, 27 px at width 1080. Together with
        // the card margins this makes up the 96/720 subtracted when the gaps between slots are
        // computed.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bookliststyle1_bottom.getLayoutParams();
        lp.leftMargin = application.getScreen().width() * 18 / 720;
        lp.rightMargin = application.getScreen().width() * 18 / 720;
        bookliststyle1_bottom.setLayoutParams(lp);

    }

    /**
     * Recomputes all sizes on every bind from the current screen width, then fills text, images,
     * visibility and listeners from the model's module data.
     */
    @Override
    public void setViewData(final BookListStyle1 model, Context context) {
        helper = new CommandHelper(context, null);
        booklist = model.getInfo().getModuledata();
        mTextView_title.setText(model.getInfo().getModulename());
        // Screen width minus the two 30/720 card margins, e.g. 1080 - 2×45 = 990.
        parentviewwidth = application.getScreen().width() - (application.getScreen().width() * 30 / 720) * 2;
        // Every cover is 144/720 wide and 194/720 high, 216×291 at width 1080. The first cover is
        // cast to RelativeLayout params and the others to LinearLayout params. Each cast must
        // match the view's real parent, or it throws ClassCastException.
        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) item_bookcover1.getLayoutParams();
        rllp.width = application.getScreen().width() * 144 / 720;
        rllp.height = application.getScreen().width() * 194 / 720;
        item_bookcover1.setLayoutParams(rllp);
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) item_bookcover2.getLayoutParams();
        llp.width = application.getScreen().width() * 144 / 720;
        llp.height = application.getScreen().width() * 194 / 720;
        item_bookcover2.setLayoutParams(llp);
        LinearLayout.LayoutParams llp3 = (LinearLayout.LayoutParams) item_bookcover3.getLayoutParams();
        llp3.width = application.getScreen().width() * 144 / 720;
        llp3.height = application.getScreen().width() * 194 / 720;
        item_bookcover3.setLayoutParams(llp3);
        LinearLayout.LayoutParams llp4 = (LinearLayout.LayoutParams) item_bookcover4.getLayoutParams();
        llp4.width = application.getScreen().width() * 144 / 720;
        llp4.height = application.getScreen().width() * 194 / 720;
        item_bookcover4.setLayoutParams(llp4);
        LinearLayout.LayoutParams llp5 = (LinearLayout.LayoutParams) item_bookcover5.getLayoutParams();
        llp5.width = application.getScreen().width() * 144 / 720;
        llp5.height = application.getScreen().width() * 194 / 720;
        item_bookcover5.setLayoutParams(llp5);
        // The large slot's height is set to one cover height, 291 at width 1080.
        LinearLayout.LayoutParams item_book1lp5 = (LinearLayout.LayoutParams) item_book1.getLayoutParams();
        item_book1lp5.height = application.getScreen().width() * 194 / 720;
        item_book1.setLayoutParams(item_book1lp5);
        // The first small slot takes the cover width and no left margin; the gaps are placed
        // before slots 3, 4 and 5.
        LinearLayout.LayoutParams item_book2lp5 = (LinearLayout.LayoutParams) item_book2.getLayoutParams();
        item_book2lp5.width = application.getScreen().width() * 144 / 720;
        item_book2.setLayoutParams(item_book2lp5);
        LinearLayout.LayoutParams item_book3lp5 = (LinearLayout.LayoutParams) item_book3.getLayoutParams();
        item_book3lp5.width = application.getScreen().width() * 144 / 720;
        // Gap = (width - 96/720 of width - four cover widths) / 3, where 96 = 2×30 + 2×18 covers
        // both card and row margins. At 1080: (1080 - 144 - 864) / 3 = 24. Integer division drops
        // any remainder, at most 2 px.
        item_book3lp5.leftMargin = (application.getScreen().width() - (application.getScreen().width() * 96 / 720) - (application.getScreen().width() * 144 / 720 * 4)) / 3;
        item_book3.setLayoutParams(item_book3lp5);
        LinearLayout.LayoutParams item_book4lp5 = (LinearLayout.LayoutParams) item_book4.getLayoutParams();
        item_book4lp5.width = application.getScreen().width() * 144 / 720;
        item_book4lp5.leftMargin = (application.getScreen().width() - (application.getScreen().width() * 96 / 720) - (application.getScreen().width() * 144 / 720 * 4)) / 3;
        item_book4.setLayoutParams(item_book4lp5);
        LinearLayout.LayoutParams item_book5lp5 = (LinearLayout.LayoutParams) item_book5.getLayoutParams();
        item_book5lp5.width = application.getScreen().width() * 144 / 720;
        item_book5lp5.leftMargin = (application.getScreen().width() - (application.getScreen().width() * 96 / 720) - (application.getScreen().width() * 144 / 720 * 4)) / 3;
        item_book5.setLayoutParams(item_book5lp5);


        // A null or empty list leaves every slot's image, text, visibility and listener as it was.
        if (booklist != null && booklist.size() > 0) {
            // Any exception while filling or wiring the slots is printed and ends this block
            // early; the more link below is still set up.
            try {
                // Each branch matches one size and fills that many slots. Sizes above five fill
                // the five slots.
                if (booklist.size() == 1) {
                    // GlideUtils.loadradius loads each book's image into its cover view. With one
                    // book only the large slot is filled.
                    GlideUtils.loadradius(booklist.get(0).getBookimage(), item_bookcover1, 5);
                    item_bookname1.setText(booklist.get(0).getBookname());
                    item_bookintro1.setText(booklist.get(0).getBookintro());
                    // Joins writer, class and word count with middle dots, then adds a fixed
                    // suffix; e.g. writer A, class B, count 12 gives A·B·12 followed by the
                    // suffix.
                    item_text1.setText(booklist.get(0).getWritername() + "·" + booklist.get(0).getClassname() + "·" + booklist.get(0).getWordcnt() + "万字");
                }
                if (booklist.size() == 2) {
                    GlideUtils.loadradius(booklist.get(0).getBookimage(), item_bookcover1, 5);
                    GlideUtils.loadradius(booklist.get(1).getBookimage(), item_bookcover2, 5);
                    item_bookname1.setText(booklist.get(0).getBookname());
                    item_bookname2.setText(booklist.get(1).getBookname());
                    item_bookintro1.setText(booklist.get(0).getBookintro());
                    item_text1.setText(booklist.get(0).getWritername() + "·" + booklist.get(0).getClassname() + "·" + booklist.get(0).getWordcnt() + "万字");
                    // Small slots show only the writer.
                    item_text2.setText(booklist.get(1).getWritername());
                }
                if (booklist.size() == 3) {
                    GlideUtils.loadradius(booklist.get(0).getBookimage(), item_bookcover1, 5);
                    GlideUtils.loadradius(booklist.get(1).getBookimage(), item_bookcover2, 5);
                    GlideUtils.loadradius(booklist.get(2).getBookimage(), item_bookcover3, 5);
                    item_bookname1.setText(booklist.get(0).getBookname());
                    item_bookname2.setText(booklist.get(1).getBookname());
                    item_bookname3.setText(booklist.get(2).getBookname());
                    item_bookintro1.setText(booklist.get(0).getBookintro());
                    item_text1.setText(booklist.get(0).getWritername() + "·" + booklist.get(0).getClassname() + "·" + booklist.get(0).getWordcnt() + "万字");
                    item_text2.setText(booklist.get(1).getWritername());
                    item_text3.setText(booklist.get(2).getWritername());
                }
                if (booklist.size() == 4) {
                    GlideUtils.loadradius(booklist.get(0).getBookimage(), item_bookcover1, 5);
                    GlideUtils.loadradius(booklist.get(1).getBookimage(), item_bookcover2, 5);
                    GlideUtils.loadradius(booklist.get(2).getBookimage(), item_bookcover3, 5);
                    GlideUtils.loadradius(booklist.get(3).getBookimage(), item_bookcover4, 5);
                    item_bookname1.setText(booklist.get(0).getBookname());
                    item_bookname2.setText(booklist.get(1).getBookname());
                    item_bookname3.setText(booklist.get(2).getBookname());
                    item_bookname4.setText(booklist.get(3).getBookname());
                    item_bookintro1.setText(booklist.get(0).getBookintro());
                    item_text1.setText(booklist.get(0).getWritername() + "·" + booklist.get(0).getClassname() + "·" + booklist.get(0).getWordcnt() + "万字");
                    item_text2.setText(booklist.get(1).getWritername());
                    item_text3.setText(booklist.get(2).getWritername());
                    item_text4.setText(booklist.get(3).getWritername());
                }
                // Books past the fifth are neither shown nor clickable.
                if (booklist.size() >= 5) {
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
                    item_bookintro1.setText(booklist.get(0).getBookintro());
                    item_text1.setText(booklist.get(0).getWritername() + "·" + booklist.get(0).getClassname() + "·" + booklist.get(0).getWordcnt() + "万字");
                    item_text2.setText(booklist.get(1).getWritername());
                    item_text3.setText(booklist.get(2).getWritername());
                    item_text4.setText(booklist.get(3).getWritername());
                    item_text5.setText(booklist.get(4).getWritername());
                }
                // INVISIBLE keeps an empty slot's space, so the bottom row keeps its spacing. Slot
                // 1 is never toggled here.
                item_book2.setVisibility(booklist.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                item_book3.setVisibility(booklist.size() > 2 ? View.VISIBLE : View.INVISIBLE);
                item_book4.setVisibility(booklist.size() > 3 ? View.VISIBLE : View.INVISIBLE);
                item_book5.setVisibility(booklist.size() > 4 ? View.VISIBLE : View.INVISIBLE);
                // Listeners go on all five slots whatever the list size. The book index is fixed
                // per slot, but the list is read at tap time.
                item_book1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that FastClickUtility.isFastDoubleClick flags are dropped before
                        // any command is sent.
                        if (FastClickUtility.isFastDoubleClick()) {
                            return;
                        }
                        try {
                            // Builds a BookShelfTopRecom from the action bookpage and a bookid
                            // parameter for the helper; e.g. book id 42 gives bookid=42.
                            helper.HandleOp(new BookShelfTopRecom("bookpage","bookid="+booklist.get(0).getBookid()));
                        } catch (Exception e) {
                            // A failed lookup or command, such as an index past the list's end, is
                            // printed and the tap does nothing further.
                            e.printStackTrace();
                        }
                    }
                });
                // Slots 2 to 5 repeat the same pattern with list indexes 1 to 4.
                item_book2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FastClickUtility.isFastDoubleClick()) {
                            return;
                        }
                        try {
                            helper.HandleOp(new BookShelfTopRecom("bookpage","bookid="+booklist.get(1).getBookid()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                item_book3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FastClickUtility.isFastDoubleClick()) {
                            return;
                        }
                        try {
                            helper.HandleOp(new BookShelfTopRecom("bookpage","bookid="+booklist.get(2).getBookid()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                item_book4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FastClickUtility.isFastDoubleClick()) {
                            return;
                        }
                        try {
                            helper.HandleOp(new BookShelfTopRecom("bookpage","bookid="+booklist.get(3).getBookid()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                item_book5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FastClickUtility.isFastDoubleClick()) {
                            return;
                        }
                        try {
                            helper.HandleOp(new BookShelfTopRecom("bookpage","bookid="+booklist.get(4).getBookid()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The more link is shown only when the module has a morerecom whose text
        // StringUtility.isNotNull accepts.
        if (model.getInfo().getMorerecom() != null && StringUtility.isNotNull(model.getInfo().getMorerecom().getRecomText())) {
            liststyle1_more.setText(model.getInfo().getMorerecom().getRecomText());
            liststyle1_more.setVisibility(View.VISIBLE);
            liststyle1_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClickUtility.isFastDoubleClick()) {
                        return;
                    }
                    // Hands the module's own morerecom object to the helper, read from the model
                    // at tap time.
                    helper.HandleOp(model.getInfo().getMorerecom());
                }
            });
        } else {
            // GONE, unlike INVISIBLE, frees the link's space in the layout.
            liststyle1_more.setVisibility(View.GONE);
        }


    }
}
