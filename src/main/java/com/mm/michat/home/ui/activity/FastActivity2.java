package com.mm.michat.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.michat.home.entity.FastModel;
import com.mm.michat.personal.ui.activity.PayOrderInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick-pay product list an in:// link opens: the products ("list" extra) under the title
 * ("title", "mtitle"); picking one opens its order (PayOrderInfoActivity).
 */
public class FastActivity2 extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<FastModel> products = null;
        try {
            products = getIntent().getParcelableArrayListExtra("list");
        } catch (Exception e) {
            products = null;
        }
        if (products == null && getIntent().getSerializableExtra("list") instanceof List) {
            products = (List<FastModel>) getIntent().getSerializableExtra("list");
        }
        final List<FastModel> list = products == null ? new ArrayList<FastModel>() : products;
        String title = getIntent().getStringExtra("title");
        String mtitle = getIntent().getStringExtra("mtitle");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setTextSize(18);
        titleView.setText(TextUtils.isEmpty(mtitle) ? title : title + "\n" + mtitle);
        root.addView(titleView);
        ListView listView = new ListView(this);
        List<String> rows = new ArrayList<String>();
        for (FastModel model : list) {
            rows.add(model.title + "  ¥" + (TextUtils.isEmpty(model.price) ? model.money : model.price));
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FastModel model = list.get(position);
                Intent intent = new Intent(FastActivity2.this, PayOrderInfoActivity.class);
                intent.putExtra("productid", model.productid);
                intent.putExtra("title", model.title);
                intent.putExtra("money", TextUtils.isEmpty(model.price) ? model.money : model.price);
                startActivity(intent);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
