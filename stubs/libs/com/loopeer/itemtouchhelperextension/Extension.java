// Stand-in for ItemTouchHelperExtension's Extension (not served by any registry): a holder whose swipe opens by its action width.
package com.loopeer.itemtouchhelperextension;

public interface Extension {
    float getActionWidth();
}
