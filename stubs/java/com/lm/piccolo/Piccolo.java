/* Stand-in for the unserved library com.lm.piccolo: entry point for skeleton placeholders shown in a list, grid, RecyclerView or ViewPager while its data loads. */
package com.lm.piccolo;

import android.view.View;

import com.lm.piccolo.view.ConductorForAdapter;

public final class Piccolo {
    private Piccolo() {
    }

    /** A conductor that swaps target's adapter for placeholder rows and back. */
    public static ConductorForAdapter createForList(View target) {
        return new ConductorForAdapter(target);
    }
}
