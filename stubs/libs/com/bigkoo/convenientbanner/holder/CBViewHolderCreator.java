// Stand-in for ConvenientBanner's holder factory (not served by any registry).
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
