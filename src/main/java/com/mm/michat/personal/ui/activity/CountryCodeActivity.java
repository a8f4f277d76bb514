/*
 * Lets the user pick a dialling area code and returns it to the caller as a CityModel extra under
 * "citymodel" with result code 87. initView copies a bundled city database into place, reads every
 * T_City row, sorted by NameSort, into memory and then closes the database. Those rows feed
 * CityAdapter, whose constructor fills letterPositions and sectionLetters; the side letter bar
 * uses them to jump the list and briefly show a floating overlay letter. Fixed shortcut rows in a
 * list header go through onClick, while data rows go through CityItemClickListener, and both
 * finish the activity with the same result shape.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.CityModel;
import com.mm.michat.personal.ui.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CityDbHelper;
import unnamed.StatusBarUtil;

/**
 * 国家区号选择
 */

public class CountryCodeActivity extends MichatBaseActivity implements View.OnClickListener {

    /**
     * Open only while loadCities runs in initView and closed straight after, so nothing later may
     * use it.
     */
    private SQLiteDatabase database;
    private TextView overlayText;
    /**
     * In-memory copy of every T_City row in NameSort order; the adapter, letter lookups and item
     * clicks all index into this order.
     */
    private ArrayList<CityModel> cities;
    /**
     * A single Runnable instance, so handler.removeCallbacks can cancel the pending hide before a
     * new one is posted.
     */
    private OverlayHideTask overlayHideTask;
    /**
     * Maps each NameSort value to the index of its first row in cities; that is a data index, one
     * less than the ListView position because of the header.
     */
    private HashMap<String, Integer> letterPositions;
    private Handler handler;
    private BaseAdapter adapter;
    /**
     * Same length as cities, holding the letter only at each group's first index and null
     * everywhere else.
     */
    private String[] sectionLetters;

    @BindView(R.id.cityLetterListView)
    public MyLetterListView letterListView;
    @BindView(R.id.city_list)
    public ListView mCityLit;
    @BindView(R.id.city_layout)
    public RelativeLayout cityLayout;


    /**
     * Shortcut rows inside the list header, looked up in initHeaderView and only used to attach
     * this activity as click listener.
     */
    RelativeLayout chinaLayout;
    RelativeLayout aomenLayout;
    RelativeLayout xianggangLayout;
    RelativeLayout taiwanLayout;
    RelativeLayout japanLayout;
    RelativeLayout americaLayout;
    RelativeLayout hanguoLayout;
    RelativeLayout australiaLayout;
    RelativeLayout singaporeLayout;
    RelativeLayout canadaLayout;
    RelativeLayout franceLayout;
    RelativeLayout malaysiaLayout;
    RelativeLayout russiaLayout;
    RelativeLayout germanyLayout;
    RelativeLayout thailandLayout;
    @Override
    protected void initTopTitleBar() {

    }
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Runs before super.beforeCreate so the status bar mode is applied before the base
        // activity carries on creating.
        StatusBarUtil.setStatusBarMode(this, true);
        super.beforeCreate(savedInstanceState);

    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_countrycode;
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.color.white);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("\u9009\u62e9\u56fd\u5bb6\u6216\u5730\u533a",R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        // The header is added before setupAdapter sets the adapter; older ListView versions throw
        // if addHeaderView comes after setAdapter.
        initHeaderView();

        CityDbHelper cityHelper = new CityDbHelper(this);
        // The database file must be in place before it is opened: openOrCreateDatabase on a
        // missing path makes an empty database, and the T_City query would then fail.
        cityHelper.prepareDirectory();
        cityHelper.copyDatabase();

        String DATABASE_PATH = CityDbHelper.DATABASE_DIR;
        database = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH + "/china_city_name.db", null);
        cities = loadCities();
        // Safe to close here because loadCities has already copied every column it needs into
        // CityModel objects.
        database.close();

        letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
        // Placeholder map; setupAdapter replaces it when the CityAdapter constructor rebuilds it
        // from the loaded rows.
        letterPositions = new HashMap<>();
        handler = new Handler();
        overlayHideTask = new OverlayHideTask();

        // The overlay window added here stays attached until onDestroy removes it.
        addOverlayView();
        setupAdapter(cities);
        mCityLit.setOnItemClickListener(new CityItemClickListener());
    }



    @Override
    public void onClick(View v) {
        // An id not matched below still returns the default CityModel (China) as the result.
        CityModel cityModel=new CityModel();
        switch (v.getId()){
            case R.id.rl_china:
                cityModel.setAreaCode("+86");
                cityModel.setCityName("\u4e2d\u56fd\u5927\u9646");
                cityModel.setNameSort("C");
                break;
            case R.id.rl_aomen:
                cityModel.setAreaCode("+853");
                cityModel.setCityName("\u4e2d\u56fd\u6fb3\u95e8");
                cityModel.setNameSort("A");
                break;
            case R.id.rl_xianggang:
                cityModel.setAreaCode("+852");
                cityModel.setCityName("\u4e2d\u56fd\u9999\u6e2f");
                cityModel.setNameSort("X");
                break;
            case R.id.rl_taiwan:
                cityModel.setAreaCode("+886");
                cityModel.setCityName("\u4e2d\u56fd\u53f0\u6e7e");
                cityModel.setNameSort("T");
                break;
            case R.id.rl_japan:
                cityModel.setAreaCode("+81");
                cityModel.setCityName("\u65e5\u672c");
                cityModel.setNameSort("J");
                break;
            case R.id.rl_america:
                cityModel.setAreaCode("+1");
                cityModel.setCityName("\u7f8e\u56fd");
                cityModel.setNameSort("A");
                break;
            case R.id.rl_hanguo:
                cityModel.setAreaCode("+82");
                cityModel.setCityName("\u97e9\u56fd");
                cityModel.setNameSort("H");
                break;
            case R.id.rl_australia:
                cityModel.setAreaCode("+61");
                cityModel.setCityName("\u6fb3\u5927\u5229\u4e9a");
                cityModel.setNameSort("A");
                break;
            case R.id.rl_singapore:
                cityModel.setAreaCode("+65");
                cityModel.setCityName("\u65b0\u52a0\u5761");
                cityModel.setNameSort("X");
                break;
            case R.id.rl_canada:
                cityModel.setAreaCode("+1");
                cityModel.setCityName("\u52a0\u62ff\u5927");
                cityModel.setNameSort("C");
                break;
            case R.id.rl_france:
                cityModel.setAreaCode("+33");
                cityModel.setCityName("\u6cd5\u56fd");
                cityModel.setNameSort("F");
                break;
            case R.id.rl_malaysia:
                cityModel.setAreaCode("+60");
                cityModel.setCityName("\u9a6c\u6765\u897f\u4e9a");
                cityModel.setNameSort("M");
                break;
            case R.id.rl_russia:
                cityModel.setAreaCode("+7");
                cityModel.setCityName("\u4fc4\u7f57\u65af");
                cityModel.setNameSort("R");
                break;
            case R.id.rl_germany:
                cityModel.setAreaCode("+49");
                cityModel.setCityName("\u5fb7\u56fd");
                cityModel.setNameSort("G");
                break;
            case R.id.rl_thailand:
                cityModel.setAreaCode("+66");
                cityModel.setCityName("\u6cf0\u56fd");
                cityModel.setNameSort("T");
                break;
        }
        Intent intent=new Intent();
        intent.putExtra("citymodel",cityModel);
        // Result code 87 and the "citymodel" key are the same ones CityItemClickListener uses, so
        // the caller handles both kinds of pick alike.
        setResult(87,intent);
        finish();
    }

    private void initHeaderView(){
        // A ListView header needs AbsListView.LayoutParams; this one is full width and as tall as
        // its content.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(this, R.layout.header_view, null);
        //指定layoutParams
        view.setLayoutParams(layoutParams);

         chinaLayout = (RelativeLayout) view.findViewById(R.id.rl_china);
        chinaLayout.setOnClickListener(this);

         aomenLayout = (RelativeLayout) view.findViewById(R.id.rl_aomen);
        aomenLayout.setOnClickListener(this);

          xianggangLayout = (RelativeLayout) view.findViewById(R.id.rl_xianggang);
        xianggangLayout.setOnClickListener(this);

          taiwanLayout = (RelativeLayout) view.findViewById(R.id.rl_taiwan);
        taiwanLayout.setOnClickListener(this);

          japanLayout = (RelativeLayout) view.findViewById(R.id.rl_japan);
        japanLayout.setOnClickListener(this);

          americaLayout = (RelativeLayout) view.findViewById(R.id.rl_america);
        americaLayout.setOnClickListener(this);

          hanguoLayout = (RelativeLayout) view.findViewById(R.id.rl_hanguo);
        hanguoLayout.setOnClickListener(this);

         australiaLayout = (RelativeLayout) view.findViewById(R.id.rl_australia);
        australiaLayout.setOnClickListener(this);

          singaporeLayout = (RelativeLayout) view.findViewById(R.id.rl_singapore);
        singaporeLayout.setOnClickListener(this);

          canadaLayout = (RelativeLayout) view.findViewById(R.id.rl_canada);
        canadaLayout.setOnClickListener(this);

          franceLayout = (RelativeLayout) view.findViewById(R.id.rl_france);
        franceLayout.setOnClickListener(this);

          malaysiaLayout = (RelativeLayout) view.findViewById(R.id.rl_malaysia);
        malaysiaLayout.setOnClickListener(this);

          russiaLayout = (RelativeLayout) view.findViewById(R.id.rl_russia);
        russiaLayout.setOnClickListener(this);

         germanyLayout = (RelativeLayout) view.findViewById(R.id.rl_germany);
        germanyLayout.setOnClickListener(this);

          thailandLayout = (RelativeLayout) view.findViewById(R.id.rl_thailand);
        thailandLayout.setOnClickListener(this);

        //将布局添加到listview的头部
        mCityLit.addHeaderView(view);
    }

    @Override
    public void left_1_click(boolean v) {
        super.left_1_click(v);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // A view added through WindowManager stays attached until it is removed, so leaving it
        // would leak the window when the activity goes away.
        if (overlayText != null) {
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            windowManager.removeView(overlayText);
        }
        super.onDestroy();
    }

    private ArrayList<CityModel> loadCities(){
        ArrayList<CityModel> cities = new ArrayList<>();
        // ORDER BY NameSort keeps each letter's rows contiguous, which the first-of-group
        // detection in CityAdapter and the section headers in getView rely on.
        Cursor cursor = database.rawQuery("SELECT * FROM T_City ORDER BY NameSort", null);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            CityModel city = new CityModel();
            city.setCityName(cursor.getString(cursor.getColumnIndex("CityName")));
            city.setNameSort(cursor.getString(cursor.getColumnIndex("NameSort")));
            city.setAreaCode(cursor.getString(cursor.getColumnIndex("AreaCode")));
            cities.add(city);
        }
        cursor.close();
        return cities;
    }

    private void setupAdapter(List<CityModel> cities){
        // loadCities always returns a list, possibly empty; an empty list still gets an adapter
        // that shows only the header.
        if (null != cities) {
            adapter = new CityAdapter(this, cities);
            mCityLit.setAdapter(adapter);
        }
    }

    private void addOverlayView(){
        overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        overlayText.setVisibility(View.INVISIBLE);
        int width = WindowManager.LayoutParams.WRAP_CONTENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not touchable and not focusable, so touches and key events go to the activity underneath
        // while the letter shows.
        int flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // An application-level window added through this activity's WindowManager, so it belongs
        // to this activity.
        int type = WindowManager.LayoutParams.TYPE_APPLICATION;
        int format = PixelFormat.TRANSLUCENT;
        WindowManager.LayoutParams layout = new WindowManager.LayoutParams(width, height, type, flags, format);
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(overlayText, layout);
    }

    class CityItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the header view; with a header attached, mCityLit.getAdapter() returns
            // a header-wrapping adapter whose getItem(1) yields cities index 0.
            if (0 != position) {
                CityModel city = (CityModel) mCityLit.getAdapter().getItem(position);

                Intent intent=new Intent();
                intent.putExtra("citymodel",city);
                setResult(87,intent);
                finish();
            }
        }
    }

    class LetterTouchListener implements MyLetterListView.OnTouchingLetterChangedListener {

        private LetterTouchListener() {}

        @Override
        public void onTouchingLetterChanged(String key) {
            // Letters with no rows are ignored, leaving the list position and overlay unchanged.
            if (letterPositions.get(key) != null) {
                int position = letterPositions.get(key);
                // The +1 skips the header: if "B" first appears at data index 2, ListView position
                // 3 is selected.
                mCityLit.setSelection(position + 1);
                // At a group's first index sectionLetters holds that group's letter, so this shows
                // the touched key.
                overlayText.setText(sectionLetters[position]);
                overlayText.setVisibility(View.VISIBLE);
                // Cancelling the pending hide before reposting restarts the 700 ms timer, so
                // dragging across letters keeps the overlay visible until 700 ms after the last
                // change.
                handler.removeCallbacks(overlayHideTask);
                handler.postDelayed(overlayHideTask, 700);
            }
        }
    }

    class OverlayHideTask implements Runnable{

        private OverlayHideTask() {}

        @Override
        public void run() {
            // GONE rather than INVISIBLE; the next letter touch sets it back to VISIBLE.
            overlayText.setVisibility(View.GONE);
        }
    }

    class CityAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<CityModel> list;

        public CityAdapter(Context context, List<CityModel> cities) {
            inflater = LayoutInflater.from(context);
            this.list = cities;

            // Rebuilds the activity's shared lookup maps from this list in one pass, comparing
            // each NameSort with the previous one. Example: NameSort values A, A, B give
            // letterPositions {A=0, B=2} and sectionLetters ["A", null, "B"].
            letterPositions = new HashMap<>();
            sectionLetters = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                String l = list.get(i).getNameSort();
                // The " " sentinel makes index 0 always start a group unless its NameSort is
                // itself " ".
                String preLetter = " ";
                if (i - 1 >= 0) {
                    preLetter = list.get(i - 1).getNameSort();
                }
                // For a value that appears in separate runs, the later run's index overwrites the
                // earlier one in letterPositions.
                if (!preLetter.equals(l)) {
                    letterPositions.put(l, i);
                    sectionLetters[i] = l;
                }
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row index doubles as the id; rows have no other key here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflate and cache child views only for a new row; recycled rows reuse the holder
            // stored in their tag.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.list_item, null);
                holder = new ViewHolder();
                holder.alphaText = (TextView) convertView.findViewById(R.id.alpha);
                holder.nameText = (TextView) convertView.findViewById(R.id.name);
                holder.codeText=(TextView)convertView.findViewById(R.id.code);
                holder.topLineView = convertView.findViewById(R.id.view_item_top_line);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameText.setText(list.get(position).getCityName());

            //展示区号
            holder.codeText.setText(list.get(position).getAreaCode());

            // Uses the same previous-letter rule as the constructor, so a row shows its letter
            // exactly when it starts a group recorded in letterPositions.
            String currentLetter=list.get(position).getNameSort();
            String previewLetter=" ";
            if(position - 1 >= 0){
                previewLetter=list.get(position-1).getNameSort();
            }
            if (!previewLetter.equals(currentLetter)) {
                holder.alphaText.setVisibility(View.VISIBLE);
                holder.alphaText.setText(currentLetter);
                //第一行的分隔线带有字母时，将其隐藏
                holder.topLineView.setVisibility(View.GONE);
            } else {
                // Both branches set the visibility of both views because a recycled row keeps
                // whatever state it had for its previous position.
                holder.alphaText.setVisibility(View.GONE);
                //正常的分隔线
                holder.topLineView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * Caches the child views of one row so getView avoids repeated findViewById calls; stored
         * as the row's tag.
         */
        class ViewHolder {
            TextView alphaText;
            TextView nameText;
            TextView codeText;

            View topLineView;

            private ViewHolder() {}
        }
    }
}
