/*
 * Shows a popup list of recommended books passed in through the intent, and opens the reader for a
 * tapped book. The data arrives as a serializable extra, read before the layout is set, and is
 * rendered on the first window focus. A tapped book is looked up in the local book store by id. If
 * it is missing, a minimal record is saved and read back. The book is then handed to the
 * application and the reader, and two refresh flags are raised.
 */
package com.valtavel.core.booklib.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.adapter.BookListRecommendAdapter;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.bean.BookRecomBookListInfo;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.List;

public class UserRecommendBookActivity  extends BaseMvpActivity<MultiPresenter> {
    private Handler callback;
    private ImageView popup_close;
    private TextView popup_tip;
    private RecyclerView recyclerview;
    private Boolean isload=true;
    private CommandHelper helper=null;
    private BookListRecommendAdapter adapter=null;
    private BookRecomBookListInfo info=null;
    @Override
    public void BeforeLayoutId() {
        if(getIntent().hasExtra("info"))
        {
            // Without the extra, info stays null and HandlePageData returns at once, leaving the
            // popup empty.
            info=(BookRecomBookListInfo)getIntent().getSerializableExtra("info");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_recommendbook;
    }

    @Override
    public void dealBeforeInitView() {
        helper=new CommandHelper(this,null);
    }

    @Override
    public void initView() {
        popup_close=findViewById(R.id.popup_close);
        popup_tip=findViewById(R.id.popup_tip);
        recyclerview=findViewById(R.id.recyclerview);
        // The adapter is created here so initListener can attach its click handler. It is set on
        // the list only when there are books to show.
        adapter=new BookListRecommendAdapter(R.layout.item_bookliststyle3);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(this);
        linearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearlayoutmanager);
    }

    @Override
    public void dealAfterInitView() {

    }

    @Override
    protected void initData() {
        HandlePageData(info);
    }

    @Override
    public void initListener() {
        popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            BookInfo book= (BookInfo) adapter.getData().get(position);
            // An existing local record is reused as it is; only unknown ids get a new entry.
            TagBooksInfo tagbook = TagBooksInfo.GetBookInfoByBookID(book.getId());
            if (tagbook == null) {
                TagBooksInfo tempbook = new TagBooksInfo();
                tempbook.setBookID(book.getId());
                tempbook.setBookImg(book.getBookimg());
                tempbook.setBookTitle(book.getBookname());
                if(StringUtility.isNotNull(book.getWritername()))
                {
                    tempbook.setBookWriter(book.getWritername());
                }
                tempbook.setLastReadChapterID("");
                // New entries start with an empty last-read chapter, book type "2" and an empty
                // path.
                tempbook.setBookType("2");
                tempbook.setBookPath("");
                tempbook.SaveToDB(tempbook);
                // Reading the record back confirms the save. If it is still missing, an error
                // toast is shown and the reader is not opened.
                tagbook = TagBooksInfo.GetBookInfoByBookID(book.getId());
                if (tagbook == null) {
                    CustomToAst.ShowToast(this, "保存书籍数据出错，无法继续操作，请稍后重试");
                    return;
                }
            }
            // The book is stored on the application before the reader is started, and then two
            // refresh flags are set on the application.
            application.setToopenbookinfo(tagbook);
            helper.ToReadActivity(tagbook);
            application.setFulineedrefresh(true);
            application.setBookshelfneedrefresh(true);
        });
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    protected MultiPresenter createPresenter() {
        return null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Renders once, on the first focus gain; isload keeps later focus changes from rendering
        // again.
        if(hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    public void HandlePageData(BookRecomBookListInfo info)
    {
        if(info==null)
        {
            return;
        }else
        {
            // The tip is replaced only when non-empty; otherwise the layout's own text stays.
            if(StringUtility.isNotNull(info.getTip()))
            {
                popup_tip.setText(info.getTip());
            }
            if(info.getBooklist()!=null&&info.getBooklist().size()>0)
            {
                List<BookInfo> booklist=info.getBooklist();
                adapter.setNewData(booklist);
                recyclerview.setAdapter(adapter);
            }
        }
    }
}
