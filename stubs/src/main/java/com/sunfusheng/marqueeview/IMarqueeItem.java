// Stand-in for sunfusheng MarqueeView IMarqueeItem: an item that gives the text the marquee shows.
package com.sunfusheng.marqueeview;

public interface IMarqueeItem {
    CharSequence marqueeMessage();
}
