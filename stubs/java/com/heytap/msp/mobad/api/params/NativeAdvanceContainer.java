// Stand-in for the Heytap ads SDK (com.heytap.msp.mobad), which no registry serves: the container a native ad is bound to.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdvanceContainer extends FrameLayout {
    public NativeAdvanceContainer(Context context) { super(context); }

    public NativeAdvanceContainer(Context context, AttributeSet attrs) { super(context, attrs); }
}
