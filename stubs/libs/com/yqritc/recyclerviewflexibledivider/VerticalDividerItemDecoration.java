// Stand-in for recyclerview-flexibledivider's VerticalDividerItemDecoration (not served by any registry): divider to the right of each item (horizontal lists).
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {
    VerticalDividerItemDecoration(Builder b) {
        super(b, true);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
