package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * Loads the province / city / county list (assets city.json) in the background, then lets the
 * user pick a province and a city (and a county unless hidden) in list dialogs. The chosen
 * areas go to the callback; a list that can't be read gives onInitFailed.
 */
public class CityPickTask extends AsyncTask<String, Void, List<Province>> {

    public interface Callback {
        void onInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }

    private final Activity activity;
    private Callback callback;
    private boolean hideProvince = false;
    private boolean hideCounty = false;

    public CityPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    @Override
    protected List<Province> doInBackground(String... selected) {
        InputStream in = null;
        try {
            in = activity.getAssets().open("city.json");
            byte[] buffer = new byte[in.available()];
            int read = in.read(buffer);
            String json = new String(buffer, 0, Math.max(read, 0), "UTF-8");
            return new Gson().fromJson(json, new TypeToken<List<Province>>() {
            }.getType());
        } catch (Exception e) {
            Logger.e("CityPickTask", "city list: " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    protected void onPostExecute(List<Province> provinces) {
        if (activity.isFinishing()) {
            return;
        }
        if (provinces == null || provinces.isEmpty()) {
            if (callback != null) {
                callback.onInitFailed();
            }
            return;
        }
        if (hideProvince && provinces.size() == 1) {
            pickCity(provinces.get(0));
        } else {
            pickProvince(provinces);
        }
    }

    private static String[] names(List<? extends cn.qqtheme.framework.entity.Area> areas) {
        String[] names = new String[areas.size()];
        for (int i = 0; i < areas.size(); i++) {
            names[i] = areas.get(i).getName();
        }
        return names;
    }

    private void pickProvince(final List<Province> provinces) {
        new AlertDialog.Builder(activity).setTitle("选择省份").setItems(names(provinces), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickCity(provinces.get(which));
            }
        }).show();
    }

    private void pickCity(final Province province) {
        final List<City> cities = province.getCities() == null ? new ArrayList<City>() : province.getCities();
        if (cities.isEmpty()) {
            deliver(province, new City("", ""), null);
            return;
        }
        new AlertDialog.Builder(activity).setTitle("选择城市").setItems(names(cities), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickCounty(province, cities.get(which));
            }
        }).show();
    }

    private void pickCounty(final Province province, final City city) {
        final List<County> counties = city.getCounties();
        if (hideCounty || counties == null || counties.isEmpty()) {
            deliver(province, city, null);
            return;
        }
        new AlertDialog.Builder(activity).setTitle("选择区县").setItems(names(counties), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deliver(province, city, counties.get(which));
            }
        }).show();
    }

    private void deliver(Province province, City city, County county) {
        if (callback != null) {
            callback.onAddressPicked(province, city, county);
        }
    }
}
