package com.mivorio.dev699010.app733951;

final class ViewAttributes {
    static final class Styleable {
        static final int[] TintableImageView = R.styleable.TintableImageView;
        static final int[] SlidingPanel = R.styleable.SlidingPanel;
    }
}
