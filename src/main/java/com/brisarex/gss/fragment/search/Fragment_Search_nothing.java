/*
 * Shows the fixed layout for a search that found no goods; every lifecycle hook is empty, so it
 * loads no data and keeps no state.
 */
package com.brisarex.gss.fragment.search;

import android.view.View;

import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseFragment;

public class Fragment_Search_nothing extends BaseFragment{

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_search_nothing;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void customDestroy() {

    }
}
