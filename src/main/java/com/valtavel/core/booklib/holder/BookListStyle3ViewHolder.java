/*
 * Shows a book module as a vertical list: the module name goes in the title, and the books go into
 * a RecyclerView through BookListStyleAdapter with the item_bookliststyle row layout. Tapping a
 * row or the optional more link sends a command through a CommandHelper made from the bind's
 * context. findView must run before setViewData so the view fields are set.
 */
package com.valtavel.core.booklib.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.Interface.TypeInterface;
import com.valtavel.core.booklib.adapter.BookListStyleAdapter;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.type.BookListStyle3;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.ArrayList;
import java.util.List;

public class BookListStyle3ViewHolder extends BaseViewHolder<BookListStyle3> {
    private TextView mTextView_title;
    private TextView liststyle3_more;
    private RecyclerView recyclerView;

    private CommandHelper helper = null;
    private List<BookInfo> booklist = new ArrayList<>();
    private BookListStyleAdapter adapter = null;


    private List<TypeInterface> models;
    private int position;

    public BookListStyle3ViewHolder(View itemView, List<TypeInterface> models, int position) {
        super(itemView);
        this.models = models;
        this.position = position;
    }

    @Override
    public void findView() {
        liststyle3_more = getViewById(R.id.liststyle3_more);
        mTextView_title = getViewById(R.id.itembookliststyle_title);
        recyclerView = getViewById(R.id.recyclerview);
    }

    @Override
    public void setViewData(final BookListStyle3 model,Context context) {
        helper = new CommandHelper(context, null);
        booklist = model.getInfo().getModuledata();
        mTextView_title.setText(model.getInfo().getModulename());
        // With a null or empty list no adapter or layout manager is set, so the RecyclerView keeps
        // whatever it showed before.
        if (booklist != null && booklist.size() > 0) {
            // A fresh adapter and vertical LinearLayoutManager are made on each bind, and the
            // books are handed over with setNewData.
            adapter = new BookListStyleAdapter(R.layout.item_bookliststyle);
            LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(manager);
            adapter.setNewData(booklist);
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (FastClickUtility.isFastDoubleClick()) {
                        return;
                    }
                    // E.g. book id 7 sends bookpage with bookid=7.
                    helper.HandleOp(new BookShelfTopRecom("bookpage", "bookid=" + ((BookInfo) adapter.getItem(position)).getBookid()));
                }
            });
        }
        // Shown with its text only when morerecom exists and its text passes
        // StringUtility.isNotNull; otherwise GONE.
        if (model.getInfo().getMorerecom() != null && StringUtility.isNotNull(model.getInfo().getMorerecom().getRecomText())) {
            liststyle3_more.setText(model.getInfo().getMorerecom().getRecomText());
            liststyle3_more.setVisibility(View.VISIBLE);
            liststyle3_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClickUtility.isFastDoubleClick()) {
                        return;
                    }
                    helper.HandleOp(model.getInfo().getMorerecom());
                }
            });
        } else {
            liststyle3_more.setVisibility(View.GONE);
        }
    }
}
