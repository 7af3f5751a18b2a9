package com.bigkoo.convenientbanner.holder;

/**
 * Stand-in for ConvenientBanner's CBViewHolderCreator (com.bigkoo.convenientbanner, not served by any registry):
 * makes a new page Holder each time it is asked.
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
