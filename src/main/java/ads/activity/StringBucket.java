/*
 * Named list of strings kept in insertion order, with duplicates kept.
 */
package ads.activity;

import java.util.ArrayList;

public class StringBucket {
    public String name;
    public ArrayList<String> items;

    public StringBucket(String name) {
        this.items = new ArrayList<>();
        this.name = name;
    }

    public void add(String item) {
        this.items.add(item);
    }
}
