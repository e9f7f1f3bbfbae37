/*
 * Builds the fixed list of four recommendations, in the order boost, CPU, battery and virus. Each
 * recommendation ties a drawable, a title and a button string to a route. getItems makes a new
 * list on every call, so a caller may change or reorder it without affecting later calls.
 */
package app.module.clean.core.model;

import android.content.Context;

import com.module.clean.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The other cleaners the clean result page recommends, each opened by its route.
 */
public class JunkManager {

    /**
     * One recommendation: icon, title and button text (resource ids) and the route it opens.
     */
    public static class Item {
        /**
         * Resource ids, resolved to pictures and text by whatever shows the item.
         */
        public final int iconRes;
        public final int titleRes;
        public final int buttonRes;
        public final String route;

        public Item(int iconRes, int titleRes, int buttonRes, String route) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.buttonRes = buttonRes;
            this.route = route;
        }
    }

    public final Context context;

    public JunkManager(Context context) {
        this.context = context;
    }

    public List<Item> getItems() {
        List<Item> items = new ArrayList<>();
        // The list follows the order of these adds.
        items.add(new Item(R.drawable.ic_launcher_ad_boost, R.string.ad_title_boost, R.string.btn_boost_now, "/memorymodule/memoryactivity"));
        items.add(new Item(R.drawable.ic_launcher_ad_cpu, R.string.ad_title_cpu, R.string.btn_cool_down, "/cpumodule/cpuactivity"));
        items.add(new Item(R.drawable.ic_launcher_ad_battery, R.string.clean_end_battery, R.string.btn_save_power, "/batterymodule/batteryactivity"));
        items.add(new Item(R.drawable.ic_launcher_ad_virus, R.string.ad_title_virus, R.string.btn_scan_now, "/virusmodule/virusscanactivity"));
        return items;
    }
}
