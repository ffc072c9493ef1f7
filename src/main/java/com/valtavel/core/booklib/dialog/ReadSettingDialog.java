/*
 * A bottom-anchored settings dialog for the reader that lets the user pick a page background, font
 * size, line spacing, page-turn mode and screen brightness. onCreate inflates the layout, looks up
 * the views, loads the saved values from the ReadSettingManager singleton and then wires the click
 * listeners, in that order. Each tap updates a field, passes the new value to the PageLoader, and
 * calls setViewStyle so the highlighted icons and the day or night colours match the fields.
 * Brightness changes go to BrightnessUtils for the host Activity and are written back to
 * ReadSettingManager.
 */
package com.valtavel.core.booklib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtavel.core.R;
import com.valtavel.core.booklib.utility.BrightnessUtils;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.widget.page.PageLoader;
import com.valtavel.core.booklib.widget.page.PageMode;
import com.valtavel.core.booklib.widget.page.PageStyle;
import com.valtavel.core.booklib.widget.page.ReadSettingManager;

/**
 * 设置dialog
 */

public class ReadSettingDialog extends Dialog {
    /**
     * Five background swatches; initPageBg gives the one matching mPageStyle its selected drawable
     * and the other four their unselected drawable.
     */
    private TextView read_style1_bg;
    private TextView read_style2_bg;
    private TextView read_style3_bg;
    private TextView read_style4_bg;
    private TextView read_style5_bg;
    /**
     * The minus button, the current-size label and the plus button; the label's text is the only
     * record of the font size once the dialog is open.
     */
    private TextView bg_read_font_small;
    private TextView bg_read_fontsize;
    private TextView bg_read_font_big;
    /**
     * Line-spacing choices for space types 0, 1 and 2, highlighted from mSpaceType.
     */
    private ImageView readlinespace_small;
    private ImageView readlinespace_normal;
    private ImageView readlinespace_big;
    /**
     * Page-turn mode icons for SIMULATION, COVER, SCROLL and NONE respectively, as wired in
     * initClick.
     */
    private ImageView read_setting_fangzhen;
    private ImageView read_setting_fugai;
    private ImageView read_setting_shangxia;
    private ImageView read_setting_wu;
    /**
     * Line-spacing type, 0 to 2; the initial 2 is replaced by the saved value in initData before
     * any view is styled.
     */
    private int mSpaceType = 2;
    /**
     * Host Activity, used to load resources and as the target window for BrightnessUtils.
     */
    private Activity mActivity;

    /**
     * Receives every page style, text size, line space and page mode change made in this dialog.
     */
    private PageLoader mPageLoader;
    private PageMode mPageMode;
    private PageStyle mPageStyle;
    /**
     * Read in initData; brightness listeners call ReadSettingManager.getInstance() again instead
     * of using this field.
     */
    private ReadSettingManager mSettingManager;


    private CheckBox mCbBrightnessAuto;
    private SeekBar mSbBrightness;
    /**
     * Saved brightness settings and text size, read once in initData and used only to set up the
     * widgets.
     */
    private boolean isBrightnessAuto;
    private int mBrightness;
    private int mTextSize;

    private LinearLayout read_setting_parent;

    /**
     * Views are not looked up here, so view fields stay null until the dialog is created; the
     * custom style controls the dialog's look.
     */
    public ReadSettingDialog(Activity activity, PageLoader pageLoader) {
        super(activity, R.style.ReadSettingDialog);
        this.mActivity = activity;
        mPageLoader = pageLoader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.dialog_read_setting);
        ButterKnife.bind(this);
        // initView must run before initData, because initData calls setViewStyle, which uses the
        // views; initData must run before initWidget, which uses the loaded values.
        setUpWindow();
        initView();
        // Loads saved values and styles the views to match them.
        initData();
        // Sets the seek bar, size label and checkbox from the loaded values before the listeners
        // exist, so the checkbox listener does not fire during setup.
        initWidget();
        initClick();
    }

    /**
     * 设置Dialog显示的位置
     */
    private void setUpWindow() {
        // Full-width, content-height window pinned to the bottom of the screen.
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;

        window.setAttributes(params);
    }

    /**
     * Stores view references only; no values or listeners are applied here.
     */
    private void initView() {
        read_setting_parent = findViewById(R.id.read_setting_parent);

        read_style1_bg = findViewById(R.id.read_style1_bg);
        read_style2_bg = findViewById(R.id.read_style2_bg);
        read_style3_bg = findViewById(R.id.read_style3_bg);
        read_style4_bg = findViewById(R.id.read_style4_bg);
        read_style5_bg = findViewById(R.id.read_style5_bg);

        bg_read_font_small = findViewById(R.id.bg_read_font_small);
        bg_read_fontsize= findViewById(R.id.bg_read_fontsize);
        bg_read_font_big = findViewById(R.id.bg_read_font_big);

        readlinespace_small = findViewById(R.id.readlinespace_small);
        readlinespace_normal = findViewById(R.id.readlinespace_normal);
        readlinespace_big= findViewById(R.id.readlinespace_big);

        read_setting_fangzhen = findViewById(R.id.read_setting_fangzhen);
        read_setting_fugai = findViewById(R.id.read_setting_fugai);
        read_setting_shangxia = findViewById(R.id.read_setting_shangxia);
        read_setting_wu = findViewById(R.id.read_setting_wu);

        // Brightness seek bar and the checkbox that chooses whether brightness follows the system.
        mSbBrightness = (SeekBar) findViewById(R.id.read_setting_sb_brightness);
        mCbBrightnessAuto = (CheckBox) findViewById(R.id.read_checkbox_checked);

    }
    /**
     * Copies the saved settings into fields so the click handlers and setViewStyle have a starting
     * state.
     */
    private void initData() {
        mSettingManager = ReadSettingManager.getInstance();

        isBrightnessAuto = mSettingManager.isBrightnessAuto();
        mBrightness = mSettingManager.getBrightness();
        mTextSize = mSettingManager.getTextSize();
        mPageMode = mSettingManager.getPageMode();
        mPageStyle = mSettingManager.getPageStyle();
        // Replaces the default of 2 so the right line-spacing icon is highlighted.
        mSpaceType=mSettingManager.getSpaceType();

        // Styles the views for the loaded page style, line space and page mode.
        setViewStyle();
    }

    private void initWidget() {
        mSbBrightness.setProgress(mBrightness);

        // The font buttons parse this text later, so it must hold a plain integer; for example a
        // saved size of 40 shows "40".
        bg_read_fontsize.setText(mTextSize+"");


        mCbBrightnessAuto.setChecked(isBrightnessAuto);
    }

    /**
     * Each handler sets its field first, passes it to mPageLoader, then calls setViewStyle, which
     * reads the updated field to pick the icons and colours.
     */
    private void initClick() {
        //白天
        read_style1_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing BG_1 switches setViewStyle to its night branch; any other style uses
                // the day branch.
                mPageStyle=PageStyle.BG_0;
                // Style and page-mode changes go only to mPageLoader here; line-space handlers
                // also store the value in mSettingManager.
                mPageLoader.setPageStyle(mPageStyle);
                setViewStyle();

            }
        });
        //黑夜
        read_style2_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageStyle=PageStyle.BG_1;
                mPageLoader.setPageStyle(mPageStyle);
                setViewStyle();
            }
        });

        read_style3_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageStyle=PageStyle.BG_2;
                mPageLoader.setPageStyle(mPageStyle);
                setViewStyle();
            }
        });

        read_style4_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageStyle=PageStyle.BG_3;
                mPageLoader.setPageStyle(mPageStyle);
                setViewStyle();
            }
        });

        read_style5_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageStyle=PageStyle.BG_4;
                mPageLoader.setPageStyle(mPageStyle);
                setViewStyle();
            }
        });

        bg_read_font_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new size comes from the label text minus one, not from mTextSize, which is
                // not updated after setup.
                int currentfontSize=Integer.valueOf(bg_read_fontsize.getText().toString())-1;
                // Sizes below 35 are refused with a toast; for example, from "35" the new value 34
                // fails this check and the label stays at 35.
                if(currentfontSize<35)
                {
                    CustomToAst.ShowToast(getContext(),"已经是最小字号了");
                }
                else {
                    bg_read_fontsize.setText(currentfontSize+"");
                    mPageLoader.setTextSize(currentfontSize);
                }
            }
        });

        bg_read_font_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the minus button but one step larger.
                int currentfontSize=Integer.valueOf(bg_read_fontsize.getText().toString())+1;
                // Sizes above 120 are refused; from "120" the value 121 shows the toast and
                // nothing changes, so the size stays in the range 35 to 120.
                if(currentfontSize>120)
                {
                    CustomToAst.ShowToast(getContext(),"已经是最大字号了");
                }
                else {
                    bg_read_fontsize.setText(currentfontSize+"");
                    mPageLoader.setTextSize(currentfontSize);
                }
            }
        });

        readlinespace_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0, 1 and 2 are the small, normal and large spacing types read by
                // initPageLineSpace and initPageLineSpaceNight.
                mSpaceType=0;
                mPageLoader.setLineSpace(mSpaceType);
                // Saving here means the next dialog opens with this spacing highlighted.
                mSettingManager.setSpaceType(mSpaceType);
                setViewStyle();
            }
        });

        readlinespace_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSpaceType=1;
                mPageLoader.setLineSpace(mSpaceType);
                mSettingManager.setSpaceType(mSpaceType);
                setViewStyle();
            }
        });

        readlinespace_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSpaceType=2;
                mPageLoader.setLineSpace(mSpaceType);
                mSettingManager.setSpaceType(mSpaceType);
                setViewStyle();
            }
        });

        read_setting_fangzhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each mode handler sets one PageMode value; initPageMode or initPageModeNight
                // then highlights the matching icon.
                mPageMode=PageMode.SIMULATION;
                mPageLoader.setPageMode(mPageMode);
                setViewStyle();
            }
        });

        read_setting_fugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageMode=PageMode.COVER;
                mPageLoader.setPageMode(mPageMode);
                setViewStyle();
            }
        });

        read_setting_shangxia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageMode=PageMode.SCROLL;
                mPageLoader.setPageMode(mPageMode);
                setViewStyle();
            }
        });

        read_setting_wu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageMode=PageMode.NONE;
                mPageLoader.setPageMode(mPageMode);
                setViewStyle();
            }
        });

        // 亮度的拖动
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Brightness is applied only when the finger lifts, so dragging does not change
                // the screen until release.
                int progress = seekBar.getProgress();
                // 设置当前 Activity 的亮度
                if (mCbBrightnessAuto.isChecked()) {
                    mCbBrightnessAuto.setChecked(false);
                }

                // Applied to this Activity's window; the progress value is also stored as the
                // saved brightness.
                BrightnessUtils.setBrightness(mActivity ,progress);
                // 存储亮度的进度条
                ReadSettingManager.getInstance().setBrightness(progress);
            }
        });

        // 亮度调节模式
        mCbBrightnessAuto.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checked means follow the system: the current screen brightness is read and applied,
            // and the seek bar value is left unchanged.
            if (isChecked) {
                // 获取屏幕亮度
                int curBrightness = BrightnessUtils.getScreenBrightness(mActivity);
                // Reads the current screen brightness and applies it to the Activity window.
                BrightnessUtils.setBrightness(mActivity, curBrightness);
            } else {
                // Unchecked returns to the manual level held by the seek bar.
                int brightness = mSbBrightness.getProgress();
                BrightnessUtils.setBrightness(mActivity, brightness);
            }
            // Stores the mode in both branches so it is kept for the next time the dialog opens.
            ReadSettingManager.getInstance().setAutoBrightness(isChecked);
        });
    }



    /**
     * 设置 Setting View 的样式
     */
        private void setViewStyle() {

            // BG_1 is the only style that gets the dark palette and night icons; every other
            // style, including an unknown one, gets the white palette.
            if (mPageStyle == PageStyle.BG_1) {
                // 设置 SeekBar 的样式
                Drawable drawableSb = mActivity.getResources().getDrawable(R.drawable.seekbar_bg_night);
                // The old progress drawable's bounds are copied to the new one so it draws in the
                // same area straight away instead of waiting for the next layout pass.
                Rect rect = mSbBrightness.getProgressDrawable().getBounds();
                mSbBrightness.setProgressDrawable(drawableSb);
                // The same bounds copy is repeated in the day branch for the same reason.
                mSbBrightness.getProgressDrawable().setBounds(rect);

                read_setting_parent.setBackgroundColor(
                        mActivity.getResources().getColor(R.color.color_1E1E23));
                bg_read_font_small.setBackgroundResource(R.drawable.bg_read_font_small_night);
                bg_read_font_small.setTextColor(mActivity.getResources().getColor(R.color.color_84848F));
                bg_read_fontsize.setTextColor(mActivity.getResources().getColor(R.color.color_4A4A51));
                mCbBrightnessAuto.setBackgroundResource(R.drawable.selector_btn_read_setting_night);

                initPageLineSpaceNight();
                initPageModeNight();
            } else {
                Drawable drawableSb = mActivity.getResources().getDrawable(R.drawable.seekbar_bg);
                Rect rect = mSbBrightness.getProgressDrawable().getBounds();
                mSbBrightness.setProgressDrawable(drawableSb);
                mSbBrightness.getProgressDrawable().setBounds(rect);


                read_setting_parent.setBackgroundColor(
                        mActivity.getResources().getColor(R.color.white));
                bg_read_font_small.setBackgroundResource(R.drawable.bg_read_font_small);
                bg_read_font_small.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
                bg_read_fontsize.setTextColor(mActivity.getResources().getColor(R.color.color_999999));
                mCbBrightnessAuto.setBackgroundResource(R.drawable.selector_btn_read_setting);

                initPageLineSpace();
                initPageMode();
            }
            // Runs in both branches, so the background swatches are updated whichever palette was
            // chosen.
            initPageBg();

        }

    /**
     * Returns false before onCreate has run, since the checkbox field is only set in initView.
     */
    public boolean isBrightFollowSystem() {
        // Guards against being called before the views are looked up.
        if (mCbBrightnessAuto == null) return false;
        return mCbBrightnessAuto.isChecked();
    }


    /**
     * Exactly one swatch gets its selected drawable; if mPageStyle matches none of the five
     * branches, the swatch drawables are left as they were.
     */
    private void initPageBg () {
        // The swatches go in order: style1 for BG_0 through style5 for BG_4.
        if (mPageStyle == PageStyle.BG_0) {
            read_style1_bg.setBackgroundResource(R.drawable.bg_read_style1_s);
            read_style2_bg.setBackgroundResource(R.drawable.bg_read_style2_n);
            read_style3_bg.setBackgroundResource(R.drawable.bg_read_style3_n);
            read_style4_bg.setBackgroundResource(R.drawable.bg_read_style4_n);
            read_style5_bg.setBackgroundResource(R.drawable.bg_read_style5_n);
        } else if (mPageStyle == PageStyle.BG_1) {
            read_style1_bg.setBackgroundResource(R.drawable.bg_read_style1_n);
            read_style2_bg.setBackgroundResource(R.drawable.bg_read_style2_s);
            read_style3_bg.setBackgroundResource(R.drawable.bg_read_style3_n);
            read_style4_bg.setBackgroundResource(R.drawable.bg_read_style4_n);
            read_style5_bg.setBackgroundResource(R.drawable.bg_read_style5_n);
        } else if (mPageStyle == PageStyle.BG_2) {
            read_style1_bg.setBackgroundResource(R.drawable.bg_read_style1_n);
            read_style2_bg.setBackgroundResource(R.drawable.bg_read_style2_n);
            read_style3_bg.setBackgroundResource(R.drawable.bg_read_style3_s);
            read_style4_bg.setBackgroundResource(R.drawable.bg_read_style4_n);
            read_style5_bg.setBackgroundResource(R.drawable.bg_read_style5_n);
        } else if (mPageStyle == PageStyle.BG_3) {
            read_style1_bg.setBackgroundResource(R.drawable.bg_read_style1_n);
            read_style2_bg.setBackgroundResource(R.drawable.bg_read_style2_n);
            read_style3_bg.setBackgroundResource(R.drawable.bg_read_style3_n);
            read_style4_bg.setBackgroundResource(R.drawable.bg_read_style4_s);
            read_style5_bg.setBackgroundResource(R.drawable.bg_read_style5_n);
        } else if (mPageStyle == PageStyle.BG_4) {
            read_style1_bg.setBackgroundResource(R.drawable.bg_read_style1_n);
            read_style2_bg.setBackgroundResource(R.drawable.bg_read_style2_n);
            read_style3_bg.setBackgroundResource(R.drawable.bg_read_style3_n);
            read_style4_bg.setBackgroundResource(R.drawable.bg_read_style4_n);
            read_style5_bg.setBackgroundResource(R.drawable.bg_read_style5_s);
        }
    }
    /**
     * Day icons: the chosen spacing gets its selected icon and the others the plain unselected
     * icons; a value outside 0 to 2 leaves the icons unchanged.
     */
    private void initPageLineSpace(){
        if (mSpaceType == 0) {
            readlinespace_small.setImageResource(R.mipmap.ic_linespace_xiao_s);
            readlinespace_normal.setImageResource(R.mipmap.ic_linespace_zhong_n);
            readlinespace_big.setImageResource(R.mipmap.ic_linespace_da_n);
        } else if (mSpaceType == 1) {
            readlinespace_small.setImageResource(R.mipmap.ic_linespace_xiao_n);
            readlinespace_normal.setImageResource(R.mipmap.ic_linespace_zhong_s);
            readlinespace_big.setImageResource(R.mipmap.ic_linespace_da_n);
        } else if (mSpaceType == 2) {
            readlinespace_small.setImageResource(R.mipmap.ic_linespace_xiao_n);
            readlinespace_normal.setImageResource(R.mipmap.ic_linespace_zhong_n);
            readlinespace_big.setImageResource(R.mipmap.ic_linespace_da_s);
        }


    }
    /**
     * Night icons for the unselected choices; the selected choice uses the same selected icon as
     * the day theme.
     */
    private void initPageLineSpaceNight()
    {
        if (mSpaceType == 0) {
            // The selected icon is the same resource in both themes, so only the unselected icons
            // differ.
            readlinespace_small.setImageResource(R.mipmap.ic_linespace_xiao_s);
            readlinespace_normal.setImageResource(R.mipmap.ic_linespace_zhongnight_n);
            readlinespace_big.setImageResource(R.mipmap.ic_linespace_danight_n);
        } else if (mSpaceType == 1) {
            readlinespace_small.setImageResource(R.mipmap.ic_linespace_xiaonight_n);
            readlinespace_normal.setImageResource(R.mipmap.ic_linespace_zhong_s);
            readlinespace_big.setImageResource(R.mipmap.ic_linespace_danight_n);
        } else if (mSpaceType == 2) {
            readlinespace_small.setImageResource(R.mipmap.ic_linespace_xiaonight_n);
            readlinespace_normal.setImageResource(R.mipmap.ic_linespace_zhongnight_n);
            readlinespace_big.setImageResource(R.mipmap.ic_linespace_da_s);
        }

    }
    /**
     * mPageMode must not be null, since a switch on a null enum throws NullPointerException; any
     * mode without a case leaves the icons unchanged.
     */
    private void initPageMode () {
        // Each case highlights one mode and resets the other three to their day unselected icons.
        switch (mPageMode) {
            case COVER:
                read_setting_fangzhen.setImageResource(R.mipmap.ic_fangzhen_n);
                read_setting_fugai.setImageResource(R.mipmap.ic_fugai_s);
                read_setting_shangxia.setImageResource(R.mipmap.ic_shangxia_n);
                read_setting_wu.setImageResource(R.mipmap.ic_wu_n);
                break;
            case SIMULATION:
                read_setting_fangzhen.setImageResource(R.mipmap.ic_fangzhen_s);
                read_setting_fugai.setImageResource(R.mipmap.ic_fugai_n);
                read_setting_shangxia.setImageResource(R.mipmap.ic_shangxia_n);
                read_setting_wu.setImageResource(R.mipmap.ic_wu_n);
                break;
            case SCROLL:
                read_setting_fangzhen.setImageResource(R.mipmap.ic_fangzhen_n);
                read_setting_fugai.setImageResource(R.mipmap.ic_fugai_n);
                read_setting_shangxia.setImageResource(R.mipmap.ic_shangxia_s);
                read_setting_wu.setImageResource(R.mipmap.ic_wu_n);
                break;
            case NONE:
                read_setting_fangzhen.setImageResource(R.mipmap.ic_fangzhen_n);
                read_setting_fugai.setImageResource(R.mipmap.ic_fugai_n);
                read_setting_shangxia.setImageResource(R.mipmap.ic_shangxia_n);
                read_setting_wu.setImageResource(R.mipmap.ic_wu_s);
                break;
        }

    }

    /**
     * Night version of initPageMode: unselected icons use the night resources, and the selected
     * icon is shared with the day theme.
     */
    private void initPageModeNight () {
        switch (mPageMode) {
            case COVER:
                read_setting_fangzhen.setImageResource(R.mipmap.ic_fangzhennight_n);
                // The selected COVER icon is the same as in the day theme, and the other three get
                // night unselected icons.
                read_setting_fugai.setImageResource(R.mipmap.ic_fugai_s);
                read_setting_shangxia.setImageResource(R.mipmap.ic_shangxianight_n);
                read_setting_wu.setImageResource(R.mipmap.ic_wunight_n);
                break;
            case SIMULATION:
                read_setting_fangzhen.setImageResource(R.mipmap.ic_fangzhen_s);
                read_setting_fugai.setImageResource(R.mipmap.ic_fugainight_n);
                read_setting_shangxia.setImageResource(R.mipmap.ic_shangxianight_n);
                read_setting_wu.setImageResource(R.mipmap.ic_wunight_n);
                break;
            case SCROLL:
                read_setting_fangzhen.setImageResource(R.mipmap.ic_fangzhennight_n);
                read_setting_fugai.setImageResource(R.mipmap.ic_fugainight_n);
                read_setting_shangxia.setImageResource(R.mipmap.ic_shangxia_s);
                read_setting_wu.setImageResource(R.mipmap.ic_wunight_n);
                break;
            case NONE:
                read_setting_fangzhen.setImageResource(R.mipmap.ic_fangzhennight_n);
                read_setting_fugai.setImageResource(R.mipmap.ic_fugainight_n);
                read_setting_shangxia.setImageResource(R.mipmap.ic_shangxianight_n);
                read_setting_wu.setImageResource(R.mipmap.ic_wu_s);
                break;
        }

    }
}
