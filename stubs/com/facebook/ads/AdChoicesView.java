// Stand-in for the second ad library's ad choices view: an empty frame.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) { super(context); }
}
