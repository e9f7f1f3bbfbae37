package app.home.adapter;

import androidx.annotation.Nullable;

import applock.apps.privacy.secruity.cleaner.free.R;

import app.data.model.NavItem;

import c.g.a.a.a.g_2;
import c.g.a.a.a.i_2;

import java.util.List;

/**
 * Each NavItem row in rv_tip_item pairs getTitleRes() with tv_num and getName() with tv_title; the
 * annotation allows a null list.
 */
public class TipAdapter extends g_2<NavItem, i_2> {


    public TipAdapter(@Nullable List<NavItem> data) {
        super(R.layout.rv_tip_item, data);
    }


    @Override
    public void a(i_2 helper, NavItem item) {
        helper.a(R.id.tv_num, item.getTitleRes());
        helper.a(R.id.tv_title, item.getName());
    }
}
