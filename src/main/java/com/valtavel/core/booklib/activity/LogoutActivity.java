/*
 * Runs account cancellation. Tapping the logout text opens LogoutPopUp. When the handler receives
 * message code 10000048, it sends the cancel request through UserAccountCancelPresenter and hides
 * the popup. The same handler is also given to CommandHelper. onSuccess opens the cancellation
 * result screen and closes this one only for code 0 with cancel status 0. Otherwise it shows the
 * server message or a fixed failure text, and onError does nothing.
 */
package com.valtavel.core.booklib.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.account.UserAccountCancelInfo;
import com.valtavel.core.booklib.contract.UserAccountCancelContract;
import com.valtavel.core.booklib.popup.LogoutPopUp;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.presenter.UserAccountCancelPresenter;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.SignUtility;

/*
* 账号注销相关逻辑
* */
public class LogoutActivity extends BaseMvpActivity<MultiPresenter> implements UserAccountCancelContract.View {
    private UserAccountCancelPresenter userAccountCancelPresenter = null;
    TextView tv_logout;
    TextView center_title;
    LinearLayout ll_left;
    View toolbar;
    private CommandHelper helper = null;
    //回调
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //确认注销
            if (msg.what == 10000048) {
                // The request goes out before the popup is hidden; its outcome arrives later in
                // onSuccess or onError.
                useraccountcancel();
                LogoutPopUp.HidePopup();
            }
        }
    };
    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter presenter = new MultiPresenter(this);
        presenter.addPresenter(userAccountCancelPresenter = new UserAccountCancelPresenter());
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logout;
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_left = findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);
        tv_logout = findViewById(R.id.tv_logout);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("帐号注销");
        ll_left.setVisibility(View.VISIBLE);
        // Built after the views, sharing the handler that the popup is given.
        helper = new CommandHelper(this, callback);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on each tap, with callback as its handler.
                LogoutPopUp logoutpopup = new LogoutPopUp(LogoutActivity.this,callback);
                logoutpopup.ShowPopupFromCenter(LogoutActivity.this);
            }
        });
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
    public void onSuccess(BaseObjectBean<UserAccountCancelInfo> result) {
        if(result!=null){
            if(result.getCode()==0){
                // Cancellation counts as done only for code 0 with cancelstatus 0; any other
                // status shows the server message and keeps this screen open.
                if(result.getData().getCancelstatus().equals("0")){
                    //返回到退出的新页面
                      helper.ToLogoutResultActivity();
                    // Finishing right after opening the result screen keeps this screen off the
                    // back stack.
                    finish();
                }else {
                    CustomToAst.ShowToast(this,result.getMessage());
                }
            }else {
                CustomToAst.ShowToast(this,result.getMessage());
            }
        }else {
            // A null result carries no server message, so a fixed failure text is shown instead.
            CustomToAst.ShowToast(this,"注销帐号失败，请稍候重试！");
        }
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

    private void useraccountcancel() {
        Boolean isLogin = true;
        // Sent as a logged-in request with an empty data string under the method name
        // useraccountcancel.
        String signStr = SignUtility.GetRequestParams(this, isLogin, "useraccountcancel", "");
        userAccountCancelPresenter.useraccountcancel(this, isLogin, signStr);
    }
}
