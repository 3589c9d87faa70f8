// Stand-in for recyclerview-flexibledivider's HorizontalDividerItemDecoration (not served by any registry): divider below each item (vertical lists).
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {
    HorizontalDividerItemDecoration(Builder b) {
        super(b, false);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
