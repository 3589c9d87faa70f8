package com.prilaza.store.mine.holder;

import android.view.View;

import com.loopeer.itemtouchhelperextension.Extension;
import com.prilaza.store.R;

/**
 * Collection row whose content swipes aside as far as its delete action is wide.
 */
public class ActionCollectViewHolder extends CollectViewHolder implements Extension {
    public View mActionViewDelete;

    public ActionCollectViewHolder(View itemView) {
        super(itemView);
        mActionViewDelete = itemView.findViewById(R.id.view_list_repo_action_delete);
    }

    @Override
    public float getActionWidth() {
        return mActionContainer.getWidth();
    }
}
